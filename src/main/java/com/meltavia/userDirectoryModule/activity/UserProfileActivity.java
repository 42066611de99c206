/*
 * Shows one institute user's profile and lets the viewer act on it. onCreate picks the user id
 * from one of three intent extras, initViews hands empty lists to their adapters, and loadProfile
 * posts a Volley request whose JSON onProfileResponse parses into the userProfile field, binds the
 * header, toggles every card from the response's permission flags and refills the lists in place.
 * Click handlers read that stored userProfile to open other screens, to dial a number after a
 * confirm dialog and CALL_PHONE permission, or to replace the picture through the chain camera or
 * picker, onActivityResult, CropImage, uploadProfilePicture. QR and barcode bitmaps are drawn from
 * the user's unique code, cached as files and gathered into lists for a gallery viewer.
 * userProfile stays null until a successful response, so most handlers need loading to have
 * finished.
 */
package com.meltavia.userDirectoryModule.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.ScreenShotImageViewActivity;
import com.meltavia.calenderModule.attendance.AttendanceAnalysisActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.examSchedulerRevised.activity.ExamResultSubjectWiseSummeryActivity;
import com.meltavia.model.DownloadFileModel;
import com.meltavia.model.GenericAPIResponse;
import com.meltavia.model.SearchUserProfile;
import com.meltavia.model.UserProfile;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.meltavia.transportation.VehicleRouteInfoActivity;
import com.meltavia.userDirectoryModule.adapters.AttendanceAnalysisListAdapter;
import com.meltavia.userDirectoryModule.adapters.ClassDetailsListAdapter;
import com.meltavia.userDirectoryModule.adapters.ExamDetailsListAdapter;
import com.meltavia.userDirectoryModule.adapters.FacultyClassSubjectDetailsAdapter;
import com.meltavia.userDirectoryModule.adapters.FeeManagerListAdapter;
import com.meltavia.userRemarksModule.RemarkTimeLineActivity;
import com.meltavia.walletModule.activity.WalletTransactionListingActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import com.theartofdev.edmodo.cropper.CropImage;
import de.hdodenhof.circleimageview.CircleImageView;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The context and activity fields used throughout come from BaseActivity, not from this class; the
 * adapters, dialogs and intents below all depend on them pointing at this running instance.
 */
public class UserProfileActivity extends BaseActivity {

    private static final String TAG = UserProfileActivity.class.getSimpleName();

    @BindView(R.id.civProfilePic)
    CircleImageView civProfilePic;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtRoleName)
    TextView txtRoleName;
    @BindView(R.id.txtStudentUniqueNumber)
    TextView txtStudentUniqueNumber;
    @BindView(R.id.txtGrNumber)
    TextView txtGrNumber;
    @BindView(R.id.txtStudentPhoneNumber)
    TextView txtStudentPhoneNumber;
    @BindView(R.id.txtAttendanceAnalysisDetails)
    TextView txtAttendanceAnalysisDetails;
    @BindView(R.id.rvAttendanceAnalysis)
    RecyclerView rvAttendanceAnalysis;
    @BindView(R.id.cardViewAttendanceAnalysisPunchInPunchOutWebView)
    CardView cardViewAttendanceAnalysisPunchInPunchOutWebView;
    @BindView(R.id.txtExamAnalysis)
    TextView txtExamAnalysis;
    @BindView(R.id.rvExamAnalysis)
    RecyclerView rvExamAnalysis;
    @BindView(R.id.cardViewExamDetails)
    CardView cardViewExamDetails;
    @BindView(R.id.txtResultAnalysis)
    TextView txtResultAnalysis;
    @BindView(R.id.cardViewResultAnalysis)
    CardView cardViewResultAnalysis;
    @BindView(R.id.rvClassDetails)
    RecyclerView rvClassDetails;
    @BindView(R.id.parent1ContectCard)
    CardView parent1ContectCard;
    @BindView(R.id.txtParent1Name)
    TextView txtParent1Name;
    @BindView(R.id.txtParent1Contact)
    TextView txtParent1Contact;
    @BindView(R.id.parent2ContectCard)
    CardView parent2ContectCard;
    @BindView(R.id.txtParent2Name)
    TextView txtParent2Name;
    @BindView(R.id.txtParent2Contact)
    TextView txtParent2Contact;
    @BindView(R.id.contactLinerCard)
    LinearLayout contactLinerCard;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.profileContainer)
    CoordinatorLayout profileContainer;
    @BindView(R.id.constraintCard3)
    CardView constraintCard3;
    @BindView(R.id.constraintCard4)
    CardView constraintCard4;
    @BindView(R.id.cardViewGPSInfo)
    CardView cardViewGPSInfo;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.contactCard)
    ConstraintLayout contactCard;
    @BindView(R.id.txtParentDetails)
    TextView txtParentDetails;
    @BindView(R.id.imgCallDoubleContact)
    AppCompatImageView imgCallDoubleContact;
    @BindView(R.id.txtGPSInfo)
    TextView txtGPSInfo;
    @BindView(R.id.imgCallSingleContact)
    AppCompatImageView imgCallSingleContact;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.txtChangeProfilePicture)
    TextView txtChangeProfilePicture;
    @BindView(R.id.cardViewQRCode)
    CardView cardViewQRCode;
    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;
    @BindView(R.id.imgBarCode)
    ImageView imgBarCode;
    @BindView(R.id.cardViewWalletTransaction)
    CardView cardViewWalletTransaction;
    @BindView(R.id.txtUserDetails)
    TextView txtUserDetails;
    @BindView(R.id.cardViewUserDetails)
    CardView cardViewUserDetails;
    @BindView(R.id.txtFeeManagerDetails)
    TextView txtFeeManagerDetails;
    @BindView(R.id.txtOtherDetails)
    TextView txtOtherDetails;
    @BindView(R.id.constraintCard1)
    CardView constraintCard1;
    @BindView(R.id.txtAttendanceAnalysisPunchInPunchOutWebView)
    TextView txtAttendanceAnalysisPunchInPunchOutWebView;
    @BindView(R.id.constraintCard2)
    CardView constraintCard2;
    @BindView(R.id.rvFeeManager)
    RecyclerView rvFeeManager;
    @BindView(R.id.txtFeeManager)
    TextView txtFeeManager;
    @BindView(R.id.cardViewFeesWebView)
    CardView cardViewFeesWebView;
    @BindView(R.id.txtFeesWebView)
    TextView txtFeesWebView;
    @BindView(R.id.constraintCard5)
    CardView constraintCard5;
    @BindView(R.id.constraintCard6)
    CardView constraintCard6;
    @BindView(R.id.txtLeaveAnalysis)
    TextView txtLeaveAnalysis;
    @BindView(R.id.cardViewLeaveAnalysis)
    CardView cardViewLeaveAnalysis;
    @BindView(R.id.linearGRNumberContainer)
    LinearLayout linearGRNumberContainer;
    @BindView(R.id.cardRemark)
    CardView cardRemark;
    @BindView(R.id.remarkCount)
    TextView remarkCount;
    /**
     * Bound to the txtStudentUserId view, yet bindUser fills it with the e-mail address or hides
     * it when the address is empty or "n/a".
     */
    @BindView(R.id.txtStudentUserId)
    TextView txtEmail;
    @BindView(R.id.cardViewFacultyDetails)
    CardView cardViewFacultyDetails;
    @BindView(R.id.linearFacultyClassTeacherContainer)
    LinearLayout linearFacultyClassTeacherContainer;
    @BindView(R.id.recyclerViewClassTeacherDetails)
    RecyclerView recyclerViewClassTeacherDetails;
    @BindView(R.id.linearFacultySubjectTeacherContainer)
    LinearLayout linearFacultySubjectTeacherContainer;
    @BindView(R.id.recyclerViewSubjectTeacherDetails)
    RecyclerView recyclerViewSubjectTeacherDetails;
    @BindView(R.id.txtWalletTransaction)
    TextView txtWalletTransaction;
    /**
     * True while the avatar is at full size. offsetListener flips it, so each shrink or restore
     * animation starts once per crossing of its threshold instead of on every scroll callback.
     * showProfilePicture also ignores taps unless the scale is exactly 1.
     */
    private boolean profileScaled = true;
    /**
     * Filled by bindUser from the student mobile field and dialled by makeCall when callTarget is
     * 3.
     */
    private String studentPhone = "";
    /**
     * Request codes dispatched in onActivityResult. CROP_IMAGE and PICK_PHOTO_REQUEST reuse the
     * cropper's and file picker's own codes, so their results land in the matching case.
     * CAMERA_REQUEST_ is the code openCamera starts the camera with.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int SELECT_FILE = 100;
    private static final int CROP_IMAGE = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
    private static final int PICK_PHOTO_REQUEST = FilePickerConst.REQUEST_CODE_PHOTO;
    private static final int CAMERA_REQUEST_ = 1002;
    /**
     * The CAMERA_REQUEST branch builds its crop source from this URI's path, so it must be set
     * before that result arrives.
     */
    private Uri pickedImageUri;
    private Uri croppedUri = null;
    /**
     * Set from the cropped URI in onActivityResult. uploadProfilePicture sends it and, on success,
     * loads it straight into the avatar.
     */
    private File imageFile;
    /**
     * Read by the SELECT_FILE branch as the file to crop, so it must hold a path before that
     * result arrives.
     */
    String imagePath;
    /**
     * Which number makeCall dials: 1 is parent one, 2 is parent two, 3 is the student phone. It is
     * a field because the choice must survive the confirm dialog and a possible permission request
     * before makeCall reads it.
     */
    private int callTarget = 1;
    /**
     * Each list below is given to its adapter once in initViews. onProfileResponse refills the
     * same instance with clear and addAll before notifying, so replacing a list object would cut
     * it off from its adapter.
     */
    private AttendanceAnalysisListAdapter attendanceAdapter;
    private List<UserProfile.AttendanceDetailsBean> attendanceDetails;
    private ExamDetailsListAdapter examAdapter;
    private List<UserProfile.ExamDetailsBean> examDetails;
    private ClassDetailsListAdapter classAdapter;
    private List<UserProfile.ClassDetailsBean> classDetails;
    private List<UserProfile.FeeManagerBean> feeManagers;
    private List<UserProfile.FacultyDetailsBean> classTeachers;
    private List<UserProfile.FacultyDetailsBean> subjectTeachers;
    private FeeManagerListAdapter feeAdapter;
    private FacultyClassSubjectDetailsAdapter classTeacherAdapter;
    private FacultyClassSubjectDetailsAdapter subjectTeacherAdapter;
    private int lastOffset = 0;
    /**
     * Total collapse distance of the app bar, cached by offsetListener on its first callback and
     * used as the divisor of the per-mille collapse value.
     */
    private int scrollRange;
    final int initialPage = 1;
    /**
     * Handed to the picker as the current selection and replaced by the picker's result list in
     * onActivityResult.
     */
    private ArrayList<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * File URI the camera writes the full photo to. It is kept in a field because the capture
     * result is read later, in the CAMERA_REQUEST_ branch.
     */
    private Uri cameraImageUri;
    /**
     * Rebuilt on each QR or barcode tap as QR entries followed by barcode entries, so the viewer
     * can swipe between both codes.
     */
    private ArrayList<DownloadFileModel> allImages = new ArrayList<>();
    /**
     * qrImages and barCodeImages are each cleared before one entry is added, so each holds zero or
     * one cached file.
     */
    private ArrayList<DownloadFileModel> qrImages = new ArrayList<>();
    private ArrayList<DownloadFileModel> barCodeImages = new ArrayList<>();
    private ArrayList<DownloadFileModel> profilePicImages = new ArrayList<>();
    /**
     * Null until onProfileResponse parses a success; most click handlers and uploadProfilePicture
     * dereference it without a check.
     */
    private UserProfile userProfile;
    /**
     * studentId is sent as user_id in loadProfile. If no recognised extra is present it stays 0
     * and the request asks for user "0".
     */
    private int studentId, roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);

        // requireNonNull throws at once when the theme gives no action bar, rather than failing
        // later at setTitle.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The three extras are checked in turn and a later match overwrites the id and title set
        // by an earlier one. Only this model extra also sets roleId.
        if (getIntent().hasExtra("STUDENT MODEL")) {
            SearchUserProfile.DataBean model = getIntent().getExtras().getParcelable("STUDENT MODEL");
            String STUDENT_NAME = model.getName();
            studentId = model.getUser_id();
            roleId = model.getRole_id();
            getSupportActionBar().setTitle(STUDENT_NAME);
        }
        if (getIntent().hasExtra("STUDENT_NAME") && getIntent().hasExtra("STUDENT_ID")) {
            String users_name = getIntent().getExtras().getString("STUDENT_NAME");
            // This extra carries the id as a string, so parseInt throws NumberFormatException if
            // it is not a plain integer. The QR extra below carries an int.
            studentId = Integer.parseInt(getIntent().getExtras().getString("STUDENT_ID"));
            getSupportActionBar().setTitle(users_name);
        }
        if (getIntent().hasExtra("STUDENT_ID_FROM_QR") && getIntent().hasExtra("STUDENT_NAME_FROM_QR")) {
            String users_name = getIntent().getExtras().getString("STUDENT_NAME_FROM_QR");
            studentId = getIntent().getExtras().getInt("STUDENT_ID_FROM_QR");
            getSupportActionBar().setTitle(users_name);
        }
        // initViews must run before loadProfile, because the response writes into the lists and
        // adapters created there.
        initViews();
        loadProfile();
        playIntroAnimation();
    }

    /**
     * Puts the screen in its loading state: parent section and profile container hidden, and the
     * app bar listener attached that shrinks the avatar on collapse.
     */
    private void initViews() {
        txtParentDetails.setVisibility(View.GONE);
        contactCard.setVisibility(View.GONE);
        showProgress(false);
        profileContainer.setVisibility(View.INVISIBLE);
        mAppBarLayout.addOnOffsetChangedListener(offsetListener);


        // Before any data this reflects only the layout's own visibility. onProfileResponse
        // repeats the check once the parent cards are decided.
        if (parent2ContectCard.getVisibility() == View.GONE) {
            imgCallDoubleContact.setVisibility(View.GONE);
            imgCallSingleContact.setVisibility(View.VISIBLE);
        }
        // Underlining makes these three text views look like links; each is a click target in
        // onViewClicked.
        txtAttendanceAnalysisDetails.setPaintFlags(txtAttendanceAnalysisDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtChangeProfilePicture.setPaintFlags(txtChangeProfilePicture.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtFeeManagerDetails.setPaintFlags(txtFeeManagerDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        attendanceDetails = new ArrayList<>();
        attendanceAdapter = new AttendanceAnalysisListAdapter(context, attendanceDetails);
        // Nested scrolling is switched off on every list so it scrolls with the outer
        // NestedScrollView instead of on its own; the ViewCompat call repeats it for older
        // platform versions.
        rvAttendanceAnalysis.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvAttendanceAnalysis, false);
        rvAttendanceAnalysis.setLayoutManager(new LinearLayoutManager(context));
        rvAttendanceAnalysis.setAdapter(attendanceAdapter);

        examDetails = new ArrayList<>();
        examAdapter = new ExamDetailsListAdapter(context, examDetails);
        rvExamAnalysis.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvExamAnalysis, false);
        rvExamAnalysis.setLayoutManager(new LinearLayoutManager(context));
        rvExamAnalysis.setAdapter(examAdapter);

        classDetails = new ArrayList<>();
        // The class adapter receives this activity typed as UserProfileActivity, so the cast holds
        // only while activity refers to this instance.
        classAdapter = new ClassDetailsListAdapter((UserProfileActivity) activity, context, classDetails);
        rvClassDetails.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvClassDetails, false);
        rvClassDetails.setLayoutManager(new LinearLayoutManager(context));
        rvClassDetails.setAdapter(classAdapter);

        feeManagers = new ArrayList<>();
        feeAdapter = new FeeManagerListAdapter(context, feeManagers);
        rvFeeManager.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(rvFeeManager, false);
        rvFeeManager.setLayoutManager(new LinearLayoutManager(context));
        rvFeeManager.setAdapter(feeAdapter);

        classTeachers = new ArrayList<>();
        classTeacherAdapter = new FacultyClassSubjectDetailsAdapter(context, classTeachers);
        recyclerViewClassTeacherDetails.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerViewClassTeacherDetails, false);
        // Class and subject teacher lists lay out in two columns.
        recyclerViewClassTeacherDetails.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerViewClassTeacherDetails.setAdapter(classTeacherAdapter);

        subjectTeachers = new ArrayList<>();
        subjectTeacherAdapter = new FacultyClassSubjectDetailsAdapter(context, subjectTeachers);
        recyclerViewSubjectTeacherDetails.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerViewSubjectTeacherDetails, false);
        recyclerViewSubjectTeacherDetails.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerViewSubjectTeacherDetails.setAdapter(subjectTeacherAdapter);

        // Opens the remark timeline with type 2 and the parsed user bean, so it depends on
        // userProfile having been set.
        cardRemark.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RemarkTimeLineActivity.class);
            intent.putExtra("REMEMARKTYPE", 2);
            intent.putExtra("UserBean", userProfile.getUser());
            startActivity(intent);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies action_share, which onOptionsItemSelected turns into a
        // screenshot.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both handled items still fall through to the superclass, whose return value is passed
        // back.
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                takeScreenshot();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Draws both codes from the user's unique code. The QR code goes to CodeImageTask on the
     * thread pool; the 1200 by 320 barcode is drawn here on the calling thread, shown, written to
     * the cache directory and recorded in barCodeImages. The outer catch takes any failure,
     * including WriterException from the barcode writer, and leaves the card in whatever state it
     * had reached.
     */
    private void generateQrAndBarCode() {
        try {
            if (userProfile == null){
                cardViewQRCode.setVisibility(View.GONE);
                return;
            }
            // With no unique code the whole card is hidden and neither code is drawn.
            if (userProfile.getUser().getUnique_code().isEmpty()) {
                cardViewQRCode.setVisibility(View.GONE);
            } else {
                cardViewQRCode.setVisibility(View.VISIBLE);
                // The task gets a 300 by 300 QR; its result is shown and cached in onPostExecute,
                // not here.
                CodeImageTask codeImageTask = new CodeImageTask(userProfile.getUser().getUnique_code(), imgQRCode, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
                codeImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Bitmap bmp = encodeBarCodeBitmap(userProfile.getUser().getUnique_code(), 1200, 320);
                imgBarCode.setImageBitmap(bmp);
                File storageDir = context.getCacheDir();
                File path = new File(storageDir, "ImageUserBarCode.jpg");
                try {
                    path.createNewFile();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The data is PNG even though the file name ends in .jpg; for a lossless
                    // format the quality argument 0 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                    byte[] bitmapData = bytes.toByteArray();
                    FileOutputStream fos = new FileOutputStream(path);
                    fos.write(bitmapData);
                    fos.flush();
                    fos.close();
                    // Cleared only after the write succeeds, so a failed write keeps whatever
                    // entry was there before.
                    barCodeImages.clear();
                    if (path.exists()) {
                        Log.d(TAG, "initializeQRAndBarCode: ======= pathQR == " + path.getAbsolutePath());
                        Log.d(TAG, "initializeQRAndBarCode: ======= pathQR == " + path.getCanonicalPath());
                        // The name is the text after the last slash of the absolute path, that is
                        // the cache file name itself.
                        String name = path.getAbsolutePath().substring(path.getAbsolutePath().lastIndexOf("/") + 1);
                        String extension = AppUtils.getTextAfterLastDot(name);
                        barCodeImages.add(new DownloadFileModel(name, "", extension, path.getAbsolutePath()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every case except the three phone numbers and txtChangeProfilePicture reads userProfile
     * straight away, so these taps need the profile to be loaded.
     */
    @OnClick({R.id.parent1ContectCard, R.id.cardViewUserDetails, R.id.cardViewExamDetails, R.id.cardViewAttendanceAnalysisPunchInPunchOutWebView, R.id.cardViewGPSInfo, R.id.txtChangeProfilePicture, R.id.txtAttendanceAnalysisDetails, R.id.txtStudentPhoneNumber, R.id.cardViewResultAnalysis, R.id.parent2ContectCard, R.id.constraintCard2, R.id.cardViewFeesWebView, R.id.txtFeeManagerDetails, R.id.cardViewWalletTransaction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtAttendanceAnalysisDetails:
                // The intent variable declared here is reused by the exam details case below.
                Intent intent = new Intent(context, AttendanceAnalysisActivity.class);
                intent.putExtra("studentId", userProfile.getUser().getInstitute_user_id());
                intent.putExtra("Admin", true);
                context.startActivity(intent);
                break;
            case R.id.cardViewResultAnalysis:
                // Builds the web view intent with type 5 for the result card URL.
                new WebViewIntentFactory().buildIntent(activity, 5, userProfile.getResponsecard_url());
                break;
            case R.id.cardViewExamDetails:
                intent = new Intent(activity, ExamResultSubjectWiseSummeryActivity.class);
                intent.putExtra("userDetails", userProfile);
                startActivity(intent);
                break;
            case R.id.cardViewAttendanceAnalysisPunchInPunchOutWebView:
                // Token source is the institute id, institute user id, user id, selected year id,
                // department id and today's yyyy-MM-dd date joined with no separators. For
                // example, institute "12", institute user 34, user 56, year "7" and department "8"
                // give "1234567" + "8" + the date. The MD5 of that string is appended as the token
                // query parameter.
                String token = AppUtils.SessionPrefs.getInstituteId() + userProfile.getUser().getInstitute_user_id() + userProfile.getUser().getUser_id() + AppUtils.SessionPrefs.getSelectedYearId() + userProfile.getDepartment_id() + getTodayDate();
                Log.i(TAG, "onViewClicked: tokenParams >> " + token);
                String url = userProfile.getAttendance_url() + "&token=" + AppUtils.md5(token);
                // The URL is built first, but an empty attendance URL stops here with a "not
                // available" toast.
                if (userProfile.getAttendance_url().isEmpty()) {
                    Toast.makeText(context, getString(R.string.dataNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                new WebViewIntentFactory().buildIntent(context, 11, url);
                break;
            case R.id.txtFeeManagerDetails:
                // This token comes from AppUtils.generateToken over user id, institute user id,
                // year and department; unlike the attendance token it has no date part.
                String token1 = AppUtils.generateToken("" + userProfile.getUser().getUser_id(), "" + userProfile.getUser().getInstitute_user_id(), AppUtils.SessionPrefs.getSelectedYearId(), userProfile.getDepartment_id());
                String url1 = userProfile.getFee_url() + "&token=" + token1;
                if (userProfile.getFee_url().isEmpty()) {
                    Toast.makeText(context, getString(R.string.dataNotAvailable), Toast.LENGTH_SHORT).show();
                    return;
                }
                new WebViewIntentFactory().buildIntent(context, 10, url1);
                break;
            case R.id.cardViewGPSInfo:
                Intent intentGPS = new Intent(activity, VehicleRouteInfoActivity.class);
                intentGPS.putExtra("studentId", "" + userProfile.getUser().getInstitute_user_id());
                startActivity(intentGPS);
                break;
            case R.id.txtChangeProfilePicture:
                showImageChooser();
                break;
            case R.id.parent1ContectCard:
                // The three phone cases only record the target; the call happens in makeCall after
                // the dialog and permission steps.
                callTarget = 1;
                showCallConfirmDialog();
                break;
            case R.id.parent2ContectCard:
                callTarget = 2;
                showCallConfirmDialog();
                break;
            case R.id.txtStudentPhoneNumber:
                callTarget = 3;
                showCallConfirmDialog();
                break;
            case R.id.constraintCard2:
                Intent intentOtherDetails = new Intent(activity, UserProfileDetailsActivity.class);
                intentOtherDetails.putExtra("otherDetails", userProfile);
                startActivity(intentOtherDetails);
                break;
            case R.id.cardViewWalletTransaction:
                Intent intentWalletTransaction = new Intent(activity, WalletTransactionListingActivity.class);
                intentWalletTransaction.putExtra("userId", userProfile.getUser().getInstitute_user_id());
                intentWalletTransaction.putExtra("studentName", userProfile.getUser().getStudent_name());
                startActivity(intentWalletTransaction);
                break;
            case R.id.cardViewUserDetails:
                Intent intentUserDetails = new Intent(activity, UserProfileDetailsActivity.class);
                intentUserDetails.putExtra("userDetails", userProfile);
                startActivity(intentUserDetails);
                break;
        }
    }

    /**
     * The English locale keeps the digits ASCII whatever the device language. That matters because
     * the date is part of the hashed attendance token.
     */
    private String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return simpleDateFormat.format(calendar.getTime());
    }


    private void showProgress(boolean show) {
        if (show) {
            progressbar.setVisibility(View.VISIBLE);
        } else {
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the bean. generateQrAndBarCode reads the userProfile field rather than
     * this parameter, so the field must be assigned before this is called, as onProfileResponse
     * does.
     */
    private void bindUser(UserProfile.UserBean userBean) {
        generateQrAndBarCode();
        txtName.setText(userBean.getStudent_name());
        txtRoleName.setText(userBean.getRoleName());
        // Only role id 3 shows the real GR number; every other role shows "GR No: -".
        if (userBean.getRole_id() == 3) {
            txtGrNumber.setText(String.format("GR No: %s", userBean.getGr_no()));
        } else
            txtGrNumber.setText(String.format("GR No: %s", "-"));

        // An empty unique code hides the unique id line, matching the hidden QR card.
        if (userBean.getUnique_code().isEmpty() || userBean.getUnique_code().length() == 0) {
            txtStudentUniqueNumber.setVisibility(View.GONE);
        } else {
            txtStudentUniqueNumber.setVisibility(View.VISIBLE);
            txtStudentUniqueNumber.setText(String.format("Unique Id : %s", userBean.getUnique_code()));
        }
        studentPhone = userBean.getStudent_mobile();
        // "n/a" in any letter case counts as no phone, like an empty value.
        if (studentPhone.isEmpty() || studentPhone.equalsIgnoreCase("n/a")) {
            txtStudentPhoneNumber.setVisibility(View.GONE);
        } else {
            txtStudentPhoneNumber.setVisibility(View.VISIBLE);
            txtStudentPhoneNumber.setText("Contact No: " + userBean.getStudent_mobile());
        }
        // 0 hides the change picture link and any other value shows it.
        if (userBean.getCan_change_profile_picture() == 0) {
            txtChangeProfilePicture.setVisibility(View.GONE);
        } else {
            txtChangeProfilePicture.setVisibility(View.VISIBLE);
        }
        if (userBean.getStudent_email().isEmpty() || userBean.getStudent_email().equalsIgnoreCase("n/a")) {
            txtEmail.setVisibility(View.GONE);
        } else {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText(userBean.getStudent_email());

        }
        txtParent1Name.setText(userBean.getParent1());
        txtParent1Contact.setText(userBean.getParent1_mobile());
        txtParent2Name.setText(userBean.getParent2());
        txtParent2Contact.setText(userBean.getParent2_mobile());
        // Picasso shows the default user drawable while loading and when the load fails.
        Picasso.with(getApplicationContext())
                .load(userBean.getProfile_pic_path())
                .error(R.drawable.ic_user_class)
                .placeholder(R.drawable.ic_user_class)
                .into(civProfilePic);
        // Listeners are attached only here, so avatar, QR and barcode taps do nothing before a
        // profile is bound.
        civProfilePic.setOnClickListener(view -> showProfilePicture(userBean, view));
        imgQRCode.setOnClickListener(view -> showQrImages(userBean, view));
        imgBarCode.setOnClickListener(view -> showBarCodeImages(userBean, view));
        // Read from the userProfile field rather than the bean parameter.
        remarkCount.setText(String.valueOf(userProfile.getUser().getRemarks_count()));
    }

    /**
     * Opens the picture in the gallery viewer as a one item list starting at index 0. Nothing
     * happens with an empty path or while the avatar is shrunk or mid-animation, because the scale
     * is then not 1.
     */
    private void showProfilePicture(UserProfile.UserBean userBean, View view) {
        if (!userBean.getProfile_pic_path().isEmpty()) {
            if (civProfilePic.getScaleX() != 1.0f) {
                return;
            }
            profilePicImages.clear();
            String profilePath = userBean.getProfile_pic_path();
            // guessFileName derives a display name from the URL, and the extension is cut from
            // that name.
            String name = URLUtil.guessFileName(profilePath, null, null);
            String extension = AppUtils.getTextAfterLastDot(name);
            profilePicImages.add(new DownloadFileModel(name, "", extension, profilePath));
            AppUtils.openGallery(context, profilePicImages, 0);

        }
    }


    /**
     * Opens the viewer at the QR image, index 0, with the barcode after it. Nothing happens until
     * CodeImageTask has cached the QR file.
     */
    private void showQrImages(UserProfile.UserBean userBean, View view) {

        if (!qrImages.isEmpty()) {
            allImages.clear();
            allImages.addAll(qrImages);
            allImages.addAll(barCodeImages);
            AppUtils.openGallery(context, allImages, 0);
        }
    }


    /**
     * The start index is qrImages.size(): 1 when a QR entry exists and 0 when not, so the viewer
     * opens on the barcode either way.
     */
    private void showBarCodeImages(UserProfile.UserBean userBean, View view) {

        if (!barCodeImages.isEmpty()) {
            allImages.clear();
            allImages.addAll(qrImages);
            allImages.addAll(barCodeImages);
            AppUtils.openGallery(context, allImages, qrImages.size());
        }
    }

    /**
     * Card one animates at once. Card two is made transparent so it stays unseen until
     * animateCardTwo runs 500 ms later on this thread's looper.
     */
    private void playIntroAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scrolanimation);
        constraintCard1.startAnimation(animation);
        constraintCard2.setAlpha(0);
        new Handler().postDelayed(this::animateCardTwo, 500);

    }

    /**
     * Alpha is restored together with the animation start so the card shows from the first frame.
     */
    private void animateCardTwo() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scrolanimation);
        constraintCard2.startAnimation(animation);
        constraintCard2.setAlpha(1);
    }

    /**
     * Shrinks the avatar while the app bar collapses and restores it when the bar is near fully
     * open.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            //  Vertical offset == 0 indicates appBar is fully expanded.
            if (scrollRange == 0) {
                // Cached once because the range is fixed for this layout; the zero check also
                // keeps later callbacks from reading it again.
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            Log.d("", "onOffsetChanged: ----------------->" + scrollRange);

            // Only logged; the scaling decision uses subtract below.
            float percentage = 1 - ((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
            // Collapse in thousandths of the range. With a range of 400, an offset of -40 gives
            // 100 and shrinks the avatar, and an offset of -4 gives 10 and restores it.
            int subtract = Math.abs(verticalOffset) * 1000 / scrollRange;

            if ((subtract >= 20) && profileScaled) {
                profileScaled = false;
                Log.d("TAG", "==== Scale goes to 0 >>  onOffsetChanged: " + percentage);
                civProfilePic.animate().scaleY(0).scaleX(0).setDuration(300).start();
            }
            if (subtract <= 20 && !profileScaled) {
                profileScaled = true;
                civProfilePic.animate().scaleY(1).scaleX(1).start();
                Log.d("TAG", "====  Scale goes to 1 >> onOffsetChanged: " + percentage);
            }

        }
    };

    /**
     * Called from the confirm dialog. Without CALL_PHONE it requests the permission with code 1001
     * and returns; the answer arrives in onRequestPermissionsResult, which calls makeCall. With
     * the permission already held it calls makeCall directly.
     */
    public void checkCallPermission() {
        Log.e(TAG, "getCallPermission: ");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
            }
            return;
        }
        Log.e(TAG, "permission already granted");
        makeCall();
    }

    /**
     * Parent numbers are read back from the text views bindUser filled, and the student number
     * from studentPhone. The student line is rewritten with the same "Contact No: " prefix
     * bindUser uses.
     */
    private void makeCall() {
        String parent1Number = txtParent1Contact.getText().toString();
        txtParent1Contact.setText(parent1Number);
        String parent2Number = txtParent2Contact.getText().toString();
        txtParent2Contact.setText(parent2Number);
        Log.d(TAG, "makeACall: ========================== " + studentPhone);
        txtStudentPhoneNumber.setText("Contact No: " + studentPhone);

        // Checked again because makeCall is also reached from onRequestPermissionsResult, and
        // ACTION_CALL dials without further confirmation only when CALL_PHONE is held.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1001);
            }
            return;
        }
        Log.e(TAG, "permission already granted");
        // callTarget picks the number; any value other than 1, 2 or 3 dials nothing.
        if (callTarget == 1)
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + parent1Number)));
        else if (callTarget == 2)
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + parent2Number)));
        else if (callTarget == 3)
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + studentPhone)));
    }


    /**
     * The positive button goes on to checkCallPermission and the negative one only dismisses, so
     * no call starts without this confirmation.
     */
    private void showCallConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.call));
        builder.setMessage(getString(R.string.callMessage));
        builder.setPositiveButton(getString(R.string.call), (dialog, which) -> onCallConfirmed(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCallConfirmed(DialogInterface dialog, int which) {
        checkCallPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 1001, the call permission request, is handled. An empty result array, as when
        // the request is interrupted, counts as denied.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "permission granted");
                makeCall();
            } else {
                Toast.makeText(activity, "Permission denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Draws a bit matrix as a black and white ARGB bitmap. The parameters come as height then
     * width but are passed to encode as width then height; CodeImageTask uses 300 for both. An
     * IllegalArgumentException from the writer, such as for contents it cannot encode, returns
     * null.
     */
    private Bitmap encodeQrBitmap(String contents, com.google.zxing.BarcodeFormat barcodeFormat, int height, int width) throws WriterException {


        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        com.google.zxing.common.BitMatrix bitMatrix;
        try {
            bitMatrix = qrCodeWriter.encode(contents, barcodeFormat, width, height, null);

        } catch (
                IllegalArgumentException exception) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (
                int y = 0;
                y < bitMatrixHeight; y++) {
            // Pixels are row-major, so module (x, y) lands at index y times the matrix width plus
            // x.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // A set module becomes the black resource colour and a clear one the white
                // resource colour.
                pixels[offset + x] = bitMatrix.get(x, y) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Draws a CODE_128 barcode from a one pixel tall matrix. Each matrix column is copied down the
     * full bitmap height, which turns the single row into vertical bars. WriterException goes up
     * to generateQrAndBarCode's catch.
     */
    private Bitmap encodeBarCodeBitmap(String data, int width, int height) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        // Uri.encode percent-encodes characters outside the unreserved set, so the bars carry the
        // encoded text; "AB 12" is drawn as "AB%2012".
        String finaldata = Uri.encode(data);
        com.google.zxing.common.BitMatrix bm = writer.encode(finaldata,
                com.google.zxing.BarcodeFormat.CODE_128, width, 1);
        // The bitmap width follows the matrix width the writer returns, not the requested 1200.
        int bmWidth = bm.getWidth();
        Bitmap imageBitmap = Bitmap.createBitmap(bmWidth, height,
                Bitmap.Config.ARGB_8888);
        for (int i = 0; i < bmWidth; i++) {
            int[] column = new int[height];
            Arrays.fill(column, bm.get(i, 0) ? Color.BLACK : Color.WHITE);
            imageBitmap.setPixels(column, 0, 1, i, 0, 1, height);
        }
        return imageBitmap;
    }

    /**
     * Lists take photo, choose from gallery and cancel; the tapped option is handled in
     * onImageChooserItemClicked.
     */
    public void showImageChooser() {
        CharSequence options[] = new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel)};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.choose_image));
        builder.setItems(options, (dialog, which) -> onImageChooserItemClicked(options, dialog, which));
        builder.show();
    }

    private void onImageChooserItemClicked(CharSequence[] options, DialogInterface dialog, int which) {
        // Options are matched by their text, so the first branch whose string equals the tapped
        // label wins.
        if (options[which].equals(getString(R.string.take_photo))) {
            openCamera();
        } else if (options[which].equals(getString(R.string.choose_from_gallery))) {
            openGalleryPicker();
        } else if (options[which].equals(getString(R.string.cancel))) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the picker for one image, no videos and no GIFs; its result comes back under
     * PICK_PHOTO_REQUEST.
     */
    private void openGalleryPicker() {
        selectedPhotoPaths.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(selectedPhotoPaths)
                .enableVideoPicker(false)
                .enableImagePicker(true)
                .setActivityTheme(R.style.FilePickerTheme)
                .showGifs(false)
                .pickPhoto(activity);
    }

    /**
     * Every capture path ends in CropImage with a 1:1 aspect ratio. The crop result comes back
     * under CROP_IMAGE, and a successful crop starts the upload. Cancelled results fall through
     * with nothing done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    CropImage.activity(AppUtils.getUriFromFile(new File(pickedImageUri.getPath()))).setAspectRatio(1, 1).start(UserProfileActivity.this);
                }
                break;
            case SELECT_FILE:
                if (resultCode == RESULT_OK) {
                    CropImage.activity(AppUtils.getUriFromFile(new File(imagePath))).setAspectRatio(1, 1).start(UserProfileActivity.this);
                }
                break;
            case CROP_IMAGE:
                // On an error result the cropper's exception is only printed; the current picture
                // stays as it was.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    croppedUri = result.getUri();
                    imageFile = new File(croppedUri.getPath());
                    if (croppedUri != null) {
                        uploadProfilePicture();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }
                break;
            case PICK_PHOTO_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The picker is limited to one file, so the first path is the chosen photo.
                    selectedPhotoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotoPaths != null) {
                        CropImage.activity(AppUtils.getUriFromFile(new File(selectedPhotoPaths.get(0)))).setAspectRatio(1, 1).start(this);
                    }
                }
                break;
            case CAMERA_REQUEST_:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the URI prepared in openCamera, so that URI, not the
                    // result intent, is what gets cropped.
                    Log.e(TAG, String.valueOf(cameraImageUri));
                    CropImage.activity(cameraImageUri).setAspectRatio(1, 1).start(activity);
                }
                break;
        }
    }

    /**
     * Captures the whole window to a JPEG on external storage and opens it in the screenshot
     * viewer with the user's name as caption. Catching Throwable also covers OutOfMemoryError from
     * the bitmap copy.
     */
    private void takeScreenshot() {
        Date now = new Date();
        // hh is the 12-hour field, so the name carries no AM or PM marker.
        CharSequence fileStamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {
            // image naming and path to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + fileStamp + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is on only long enough to copy it; createBitmap makes an
            // independent bitmap, so switching the cache off afterwards leaves the copy intact.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            String details;
            // The caption is empty while no profile has been loaded.
            details = userProfile == null ? "" : "Name : " + userProfile.getUser().getStudent_name();
            openScreenshotViewer(imageFile, details);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * The viewer receives the absolute file path and caption as the filePath and data extras.
     */
    private void openScreenshotViewer(File path, String data) {

        Intent intent = new Intent(activity, ScreenShotImageViewActivity.class);
        intent.putExtra("filePath", path.getAbsolutePath());
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * Prepares a file under an app-named folder on external storage, named by the current time in
     * milliseconds, and asks the camera to write the full image there. The result comes back under
     * CAMERA_REQUEST_, where cameraImageUri is cropped.
     */
    private void openCamera() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        try {
            mediaStorageDir.mkdirs();
            File file = new File(mediaStorageDir, new Date().getTime() + ".jpg");
            cameraImageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, CAMERA_REQUEST_);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network it returns at once and the container stays hidden with no progress bar.
     * Otherwise it shows progress and posts the user id together with year, institute, role,
     * subrole and institute user id from the session.
     */
    private void loadProfile() {
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        showProgress(true);
        profileContainer.setVisibility(View.INVISIBLE);

        Map<String, String> webServiceParams = new HashMap<>();
        webServiceParams.put("user_id", String.valueOf(studentId));
        webServiceParams.put("year_id", AppUtils.SessionPrefs.getSelectedYearId());
        webServiceParams.put("institute_id", AppUtils.SessionPrefs.getInstituteId());
        webServiceParams.put("role_id", AppUtils.SessionPrefs.getRole());
        // An empty subrole is sent as "0" so the parameter is never blank.
        String subRole = AppUtils.SessionPrefs.getSubrole().isEmpty() ? "0" : AppUtils.SessionPrefs.getSubrole();
        webServiceParams.put("subrole_id", subRole);
        webServiceParams.put("institute_user_id", AppUtils.SessionPrefs.getInstituteUserId());


        AppUtils.logRequest(TAG, "https://school.example/api/user_profile_2", webServiceParams);
        // method 1 is a POST request
        JsonObjectRequest jsonObjReq1 = new JsonObjectRequest(Request.Method.POST, "https://school.example/api/user_profile_2", webServiceParams,
                this::onProfileResponse, this::onProfileError);
        // Each attempt may wait 300000 ms. Two retries with a backoff multiplier of 1.0 keep that
        // timeout, so up to three attempts of five minutes each.
        jsonObjReq1.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(300000, 2, 1.0f));
        // The tag lets this request be found or cancelled by name in the shared queue.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq1, "callWebServiceProfile");

    }


    /**
     * A status of 0 is success; the whole response is mapped by Gson and drives every card. Most
     * flags hide their card at 0 and show it otherwise, but wallet, result card and user details
     * show only at exactly 1. Any other status hides the progress bar and toasts the server's
     * message, leaving the container hidden.
     */
    private void onProfileResponse(JSONObject response) {
        Log.d(TAG, "callWebServiceProfile : onResponse: >> " + response.toString());
        if (response.optInt("status") == 0) {
            userProfile = new Gson().fromJson(response.toString(), UserProfile.class);

            // Must come after the assignment above, because bindUser and generateQrAndBarCode read
            // the userProfile field.
            bindUser(userProfile.getUser());

            if (userProfile.getCan_check_transportation() == 0) {
                cardViewGPSInfo.setVisibility(View.GONE);
            } else {
                cardViewGPSInfo.setVisibility(View.VISIBLE);
            }
            if (userProfile.getFlag_attendance_machine_report() == 0) {
                cardViewAttendanceAnalysisPunchInPunchOutWebView.setVisibility(View.GONE);
            } else {
                cardViewAttendanceAnalysisPunchInPunchOutWebView.setVisibility(View.VISIBLE);
            }
            if (userProfile.getCan_check_remark_timeline() == 0) {
                cardRemark.setVisibility(View.GONE);
            } else {
                cardRemark.setVisibility(View.VISIBLE);
            }
            // The wallet card is set again further down with an exact check for 1; that later
            // check decides the final visibility.
            if (userProfile.getCan_check_user_wallet() == 0) {
                cardViewWalletTransaction.setVisibility(View.GONE);
            } else {
                cardViewWalletTransaction.setVisibility(View.VISIBLE);
            }
            if (userProfile.getCan_check_leave_details() == 0) {
                cardViewLeaveAnalysis.setVisibility(View.GONE);
            } else {
                cardViewLeaveAnalysis.setVisibility(View.VISIBLE);
            }
            if (userProfile.getCan_check_fee_details() == 0) {
                cardViewFeesWebView.setVisibility(View.GONE);
            } else {
                cardViewFeesWebView.setVisibility(View.VISIBLE);
            }
            // Other details need both at least one custom field and the permission flag.
            if ((userProfile.getCustomField().size() == 0) || userProfile.getCan_check_other_detail() == 0) {
                constraintCard2.setVisibility(View.GONE);
            } else {
                constraintCard2.setVisibility(View.VISIBLE);
            }
            if (userProfile.getCan_check_attendance_details() == 0) {
                constraintCard3.setVisibility(View.GONE);
            } else {
                constraintCard3.setVisibility(View.VISIBLE);
                attendanceDetails.clear();
                attendanceDetails.addAll(userProfile.getAttendance_details());
                attendanceAdapter.notifyDataSetChanged();
            }
            if (userProfile.getCan_see_fee_detail() == 0) {
                txtFeeManagerDetails.setVisibility(View.GONE);
            } else {
                txtFeeManagerDetails.setVisibility(View.VISIBLE);
            }
            if (userProfile.getCan_check_student_exam_progress() == 0) {
                cardViewExamDetails.setVisibility(View.GONE);
            } else {
                cardViewExamDetails.setVisibility(View.VISIBLE);
                examDetails.clear();
                examDetails.addAll(userProfile.getExam_details());
                examAdapter.notifyDataSetChanged();
            }
            if (userProfile.getCan_check_user_wallet() == 1) {
                cardViewWalletTransaction.setVisibility(View.VISIBLE);
            } else {
                cardViewWalletTransaction.setVisibility(View.GONE);
            }
            // The result card needs the flag at 1 and a non-empty card URL.
            if (userProfile.getCan_check_result_card() == 1 && userProfile.getResponsecard_url().length() > 0) {
                cardViewResultAnalysis.setVisibility(View.VISIBLE);
            } else {
                cardViewResultAnalysis.setVisibility(View.GONE);
            }
            if (userProfile.getClass_details().size() == 0) {
                constraintCard6.setVisibility(View.GONE);
            } else {
                constraintCard6.setVisibility(View.VISIBLE);
                classDetails.clear();
                classDetails.addAll(userProfile.getClass_details());
                classAdapter.notifyDataSetChanged();
            }
            if (userProfile.getCan_see_fee_detail() == 0) {
                constraintCard5.setVisibility(View.GONE);
            } else {
                constraintCard5.setVisibility(View.VISIBLE);
                feeManagers.clear();
                feeManagers.addAll(userProfile.getFee_manager());
                feeAdapter.notifyDataSetChanged();
            }
            if (userProfile.getCan_check_user_detail() == 1) {
                cardViewUserDetails.setVisibility(View.VISIBLE);
            } else {
                cardViewUserDetails.setVisibility(View.GONE);
            }
            if (userProfile.getExam_details().size() == 0) {
                constraintCard4.setVisibility(View.GONE);
            } else {
                constraintCard4.setVisibility(View.VISIBLE);
            }
            //Student
            if (userProfile.getUser().getRole_id() == Integer.parseInt("3")) {
                // Only role id 3 shows the GR number row, matching the GR text chosen in bindUser.
                linearGRNumberContainer.setVisibility(View.VISIBLE);
            } else {
                linearGRNumberContainer.setVisibility(View.GONE);
            }
            //Teacher
            if (userProfile.getUser().getRole_id() == Integer.parseInt("2")) {
                // The faculty card is shown when either teacher list has entries. Inside it, each
                // sub-section is hidden when its own list is empty; for example a teacher with
                // class rows but no subject rows shows only the class teacher grid.
                if ((userProfile.getClass_teacher().size() == 0) && (userProfile.getSubject_teacher().size() == 0)) {
                    cardViewFacultyDetails.setVisibility(View.GONE);
                } else {
                    cardViewFacultyDetails.setVisibility(View.VISIBLE);
                    subjectTeachers.clear();
                    subjectTeachers.addAll(userProfile.getSubject_teacher());
                    subjectTeacherAdapter.notifyDataSetChanged();
                    if (subjectTeachers.size() == 0)
                        linearFacultySubjectTeacherContainer.setVisibility(View.GONE);
                    classTeachers.clear();
                    classTeachers.addAll(userProfile.getClass_teacher());
                    classTeacherAdapter.notifyDataSetChanged();
                    if (classTeachers.size() == 0)
                        linearFacultyClassTeacherContainer.setVisibility(View.GONE);
                }
            }
            else
            {
                cardViewFacultyDetails.setVisibility(View.GONE);
            }
            // The attendance, exam and class lists are refilled here whatever the flags above
            // decided, so a hidden card can still hold data.
            attendanceDetails.clear();
            attendanceDetails.addAll(userProfile.getAttendance_details());
            attendanceAdapter.notifyDataSetChanged();

            examDetails.clear();
            examDetails.addAll(userProfile.getExam_details());
            examAdapter.notifyDataSetChanged();

            classDetails.clear();
            classDetails.addAll(userProfile.getClass_details());
            classAdapter.notifyDataSetChanged();

            // Fee rows are copied only when the fee list is present.
            if (userProfile.getFee_manager() != null) {
                feeManagers.clear();
                feeManagers.addAll(userProfile.getFee_manager());
                feeAdapter.notifyDataSetChanged();
            }

            // Four parent cases: both numbers empty hides the whole section; one empty hides just
            // that card and shows the section; both present shows everything.
            if ((userProfile.getUser().getParent1_mobile().length() < 1) && (userProfile.getUser().getParent2_mobile().length() < 1)) {
                parent1ContectCard.setVisibility(View.GONE);
                parent2ContectCard.setVisibility(View.GONE);
                txtParentDetails.setVisibility(View.GONE);
                contactCard.setVisibility(View.GONE);
            } else if (userProfile.getUser().getParent1_mobile().length() < 1) {
                parent1ContectCard.setVisibility(View.GONE);
                txtParentDetails.setVisibility(View.VISIBLE);
                contactCard.setVisibility(View.VISIBLE);
            } else if (userProfile.getUser().getParent2_mobile().length() < 1) {
                parent2ContectCard.setVisibility(View.GONE);
                txtParentDetails.setVisibility(View.VISIBLE);
                contactCard.setVisibility(View.VISIBLE);
            } else {
                txtParentDetails.setVisibility(View.VISIBLE);
                contactCard.setVisibility(View.VISIBLE);
                parent1ContectCard.setVisibility(View.VISIBLE);
                parent2ContectCard.setVisibility(View.VISIBLE);
            }
            // When the second parent card is hidden, the single call icon replaces the double one.
            if (parent2ContectCard.getVisibility() == View.GONE) {
                imgCallDoubleContact.setVisibility(View.GONE);
                imgCallSingleContact.setVisibility(View.VISIBLE);
            }

            // The container is revealed only here, after all binding, so a partly bound profile is
            // never visible.
            progressbar.setVisibility(View.GONE);
            profileContainer.setVisibility(View.VISIBLE);
            showProgress(false);
        } else {
            showProgress(false);
            Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides progress but leaves the container hidden and shows a generic failure toast.
     */
    private void onProfileError(VolleyError error) {
        showProgress(false);
        Log.e(TAG, "Error" + error.getMessage());
        AppUtils.showSomethingWentWrongToast();
    }

    private void uploadProfilePicture() {
        AppUtils.hideSoftInput(activity);
        if (!UiUtils.isNetworkAvailable(context))
            return;
        showProgress();
        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("image/*"), imageFile);
        okhttp3.MultipartBody.Part image = okhttp3.MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
        ApiHelper.getApiInterface()
                .uploadInstituteUserProfilePicture(
                        image,
                        ApiHelper.createTextBody(AppUtils.SessionPrefs.getInstituteId()),
                        ApiHelper.createTextBody(String.valueOf(userProfile.getUser().getInstitute_user_id())),
                        ApiHelper.createTextBody(String.valueOf(userProfile.getUser().getRole_id())),
                        ApiHelper.createTextBody(userProfile.getUser().getSubrole_id())
                )
                .enqueue(new Callback<GenericAPIResponse>() {
                    @Override
                    public void onResponse(Call<GenericAPIResponse> call, Response<GenericAPIResponse> response) {
                        hideProgress();
                        // A null response is simply dropped after the progress indicator is
                        // hidden.
                        if (response == null) return;
                        GenericAPIResponse genericAPIResponse = response.body();
                        if (genericAPIResponse == null) {
                            AppUtils.showSomethingWentWrongToast();
                            return;
                        }
                        // On status 0 the avatar shows the local cropped file; it is not reloaded
                        // from the server path.
                        if (genericAPIResponse.getStatus() == 0) {
                            Toast.makeText(context, getString(R.string.uploadSuccessMessage), Toast.LENGTH_SHORT).show();
                            Picasso.with(activity).load(imageFile).into(civProfilePic);
                        } else {
                            AppUtils.showSomethingWentWrongToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericAPIResponse> call, Throwable t) {
                        hideProgress();
                        // Transport failures are passed to AppUtils.handleError for reporting.
                        AppUtils.handleError(t);

                    }
                });
    }

    /**
     * Draws a code off the main thread and then, on the main thread, shows it, writes it to the
     * cache directory and records it in qrImages. As an inner class it reaches context, qrImages
     * and encodeQrBitmap through the enclosing activity.
     */
    private class CodeImageTask extends AsyncTask<Void, Void, Bitmap> {
        String content;
        ImageView imageView;
        com.google.zxing.BarcodeFormat barcodeFormat;
        int width;
        int height;

        public CodeImageTask(String contents, ImageView imageView, com.google.zxing.BarcodeFormat barcodeFormat, int width, int height) {
            super();
            this.imageView = imageView;
            this.barcodeFormat = barcodeFormat;
            this.width = width;
            this.height = height;
            content = contents;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bmp = null;
            try {
                // The stored height and width are passed in that order to match encodeQrBitmap's
                // parameters.
                bmp = encodeQrBitmap(content, barcodeFormat, height, width);
            } catch (WriterException writerException) {
                writerException.printStackTrace();
            }
            // Null when encoding failed, either through a WriterException here or an
            // IllegalArgumentException inside encodeQrBitmap.
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);
            // A null result clears the image, and compress below then throws, which the catch
            // absorbs before qrImages is cleared, so any earlier entry is kept.
            imageView.setImageBitmap(resultBitmap);
            File storageDir = context.getCacheDir();
            File path = new File(storageDir, "ImageUserQR.jpg");
            try {
                path.createNewFile();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The data is PNG even though the name ends in .jpg, as with the barcode file.
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                byte[] bitmapData = bytes.toByteArray();
                FileOutputStream fos = new FileOutputStream(path);
                fos.write(bitmapData);
                fos.flush();
                fos.close();
                // Cleared only after a successful write, so the list keeps at most the latest QR
                // file.
                qrImages.clear();
                if (path.exists()) {
                    Log.d(TAG, "initializeQRAndBarCode: ======= pathQR == " + path.getAbsolutePath());


                    Log.d(TAG, "initializeQRAndBarCode: ======= pathQR == " + path.getCanonicalPath());

                    String name = path.getAbsolutePath().substring(path.getAbsolutePath().lastIndexOf("/") + 1);
                    String extension = AppUtils.getTextAfterLastDot(name);
                    qrImages.add(new DownloadFileModel(name, "", extension, path.getAbsolutePath()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 before any profile has loaded and the class details flag afterwards; it is public
     * so code holding this activity can ask for it.
     */
    public int getClassDetailsAllowed() {
        if (userProfile == null) return 0;
        return userProfile.getCan_check_class_details();
    }

}
