/*
 * Presents a permissions screen that explains each capability, asks for storage, phone and camera
 * access, and then routes the user to language selection, onboarding pages or the dashboard. Setup
 * in onCreate binds views, stores the push token, loads the session and locale stores and opens
 * the local Realm database. After Continue, permission results feed proceedAfterPermissions, which
 * may detour through the battery saver settings and a Play services check before registering a
 * push key and, when the network is up, running CheckGeneralSettingsTask to fetch server settings.
 * That task can show a forced or optional update dialog; otherwise the flow ends in navigateNext,
 * which finishes this screen. Request codes 101, 102, 103, 434 and 4534 tie each system round trip
 * back to the step that started it.
 */
package com.meltavia.authenticationModule;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.LanguageSelectionActivity;
import com.meltavia.activityViews.SplashPagerActivity;
import com.meltavia.authenticationModule.adapters.AuthenticationAdapterPermissionList;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.GcmMessageHandler;
import com.meltavia.common.JsonHttpClient;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.language.LocaleManager;
import com.meltavia.language.RegistrationPrefs;
import com.meltavia.model.AuthenticationPermissionModel;
import com.meltavia.services.UpdateFCMTokenService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.myclasscampus.meltavia.R;

import com.storage.prefs.PrefsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * State shared across the callbacks lives in the fields below: appContext is this activity and
 * serves as the dialog and inflater context, and realm stays open from initViews until onDestroy.
 */
public class AuthenticationPermissionActivity extends BaseActivity {
    private LocaleManager sessionManager;
    private SessionManager userPrefs;
    private HashMap<String, String> userDetails;
    /**
     * Name of the SharedPreferences file that records, per server version code, whether the
     * optional update dialog is suppressed; a key "18" holding "false" means the dialog for
     * version 18 no longer shows.
     */
    private final String updatePrefName = "pref_update_dialog";
    /**
     * Filled either from the key GcmMessageHandler already holds or by the background registration
     * thread in fetchTokenInBackground.
     */
    private String pushKey;
    /**
     * Created in registerPushToken; the worker thread rebuilds it from appContext only if it is
     * still null.
     */
    private GoogleCloudMessaging instanceId;
    /**
     * Assigned this activity in initViews, so every dialog and inflater built on it gets an
     * activity context.
     */
    private Context appContext;
    private RegistrationPrefs settingsStore;
    /**
     * Holds the stored flag for the version being offered: "false" means the user asked not to be
     * reminded, while anything else, including an empty string for a version never seen, lets the
     * dialog show.
     */
    private String updateSkipped = "true";
    private String userId;
    /**
     * Tag for the Realm diagnostics in initViews; the nested task declares its own logTag, which
     * hides this one inside it.
     */
    private String logTag = "SplashScreenActivity";
    /**
     * Only shown by the settings task and cleared in onStop; both places skip it when it is null.
     */
    private ProgressBar progressBar;
    /**
     * Opened in initViews and closed in onDestroy, so one instance spans the activity's life.
     */
    private io.realm.Realm realm;
    @BindView(R.id.txt_not_now)
    TextView txtNotNow;
    @BindView(R.id.rv_premission)
    RecyclerView rvPremission;
    @BindView(R.id.page_message_small)
    TextView pageMessageSmall;
    /**
     * Filled once by addPermissionItems before the adapter is built; it only drives what the list
     * shows and is separate from the permissions actually requested.
     */
    List<AuthenticationPermissionModel> permissionList = new ArrayList<>();
    AuthenticationAdapterPermissionList permissionAdapter;
    @BindView(R.id.btnContinue)
    Button btnContinue;

    /**
     * Shown in place of btnContinue while a second-round request (code 102) is pending, and
     * swapped back as soon as any permission result arrives.
     */
    @BindView(R.id.progressbar_login)
    ProgressBar progressbarLogin;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks up the annotated
        // views in it.
        setContentView(R.layout.activity_authentication_permission);
        ActivityInjector.inject(this);

        initViews();
    }

    private void initViews() {
        // Binding fills the @BindView fields; any access to pageMessageSmall, rvPremission or the
        // buttons before this line would hit null.
        ButterKnife.bind(this);
        // The heading is the first string, a space, the app name, a space and the second string,
        // so translations supply only the text around the app name.
        pageMessageSmall.setText(getResources().getString(R.string.PermissionScreenTitle1)+" "+getResources().getString(R.string.app_name) +" "
                +getResources().getString(R.string.PermissionScreenTitle2));

        // Rows are added before the adapter is created from the list, and nothing adds rows
        // afterwards.
        addPermissionItems();
        permissionAdapter = new AuthenticationAdapterPermissionList(context,permissionList);
        rvPremission.setAdapter(permissionAdapter);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a request round; the outcome returns through onRequestPermissionsResult
                // with code 101 or 102.
                requestAllPermissions();
            }
        });
        txtNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without requesting anything or navigating anywhere.
                finish();
            }
        });

        //==================Register FCM Token============================//
        appContext = this;
        // Store the FCM token and sync it with the server if needed.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The current token is saved under "fcmToken" on every creation of this screen.
        PrefsHelper.put("fcmToken", refreshedToken);
        PrefsHelper.commit();
        FcmTokenChecker mFcmTokenChecker = new FcmTokenChecker();
        boolean isFcmTokenSynced = mFcmTokenChecker.needsUpdate();
        if(!isFcmTokenSynced){
            // The service is started only when needsUpdate() returns false, and it runs apart from
            // this screen, so navigation never waits for it.
            startService(new Intent(this, UpdateFCMTokenService.class));
        }
        Log.d("MYTAG", "Firebase token stored");
        //================================================================//
        sessionManager = new LocaleManager(this);
        settingsStore = new RegistrationPrefs(appContext);
        userPrefs = new SessionManager(this);
        // get user data from local storage
        userDetails = userPrefs.getUserDetails();
        userId = userDetails.get("id");

        // If language is set apply it
        if (sessionManager.isLanguageSet()) {
            sessionManager.applyLocale(this, sessionManager.getLanguage());
        }

        // Open Realm; if that fails, delete it and open it again
        try {
            // Any exception from opening the instance or from reading the three logged values
            // lands in the catch below.
            realm = io.realm.Realm.getDefaultInstance();
            Log.e(logTag,
                    "Realm-Config: " + realm.getConfiguration());
            Log.e(logTag,
                    "Realm-Schema: " + realm.getSchema());
            Log.e(logTag,
                    "Realm-Version: " + realm.getVersion());
        } catch (Exception e) {
            // Deleting the default realm discards all data stored in it before reopening; the
            // second open sits outside the try, so if it fails again the exception propagates out
            // of onCreate.
            io.realm.Realm.deleteRealm(io.realm.Realm.getDefaultConfiguration());
            realm = io.realm.Realm.getDefaultInstance();
        }

    }

    /**
     * Five rows appear in order: camera, microphone, storage, location and telephone; camera gets
     * a pink accent and the rest purple. Each row takes an icon, a colour, a title and a
     * description resolved from resources. The microphone and location rows are not part of what
     * requestAllPermissions asks for.
     */
    private void addPermissionItems(){
        permissionList.add(new AuthenticationPermissionModel(R.drawable.ic_permission_camera,R.color.pink_400,getResources().getString(R.string.Camera),getResources().getString(R.string.cameraPermissionDescription)));
        permissionList.add(new AuthenticationPermissionModel(R.drawable.ic_permission_mic,R.color.purple_light_new,getResources().getString(R.string.Microphone),getResources().getString(R.string.microphonePermissionDescription)));
        permissionList.add(new AuthenticationPermissionModel(R.drawable.ic_permission_sd_storage,R.color.purple_light_new,getResources().getString(R.string.Storage),getResources().getString(R.string.storagePermissionDescription)));
        permissionList.add(new AuthenticationPermissionModel(R.drawable.ic_permission_location,R.color.purple_light_new,getResources().getString(R.string.Location),getResources().getString(R.string.locationPermissionDescription)));
        permissionList.add(new AuthenticationPermissionModel(R.drawable.ic_permission_phone,R.color.purple_light_new,getResources().getString(R.string.Telephone),getResources().getString(R.string.phonePermissionDescription)));
    }

    /**
     * shouldShowRequestPermissionRationale is false for a permission never asked for, one already
     * granted, or one denied with "don't ask again", and true only after a plain denial. So the
     * first branch (code 101) runs when none of the four is plainly denied, such as on first
     * launch, and the second (code 102) runs when at least one is.
     */
    private void requestAllPermissions() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                ) {

            ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.CAMERA },
                    101);

        } else {
            // Continue is hidden and the spinner shown only in this branch; both result cases
            // restore them.
            btnContinue.setVisibility(View.GONE);
            progressbarLogin.setVisibility(View.VISIBLE);
            // This branch is reachable only on API 23 and above, because the compat rationale
            // check returns false on older versions, so calling the framework requestPermissions
            // directly stays within its range.
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.CAMERA},
                    102);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both cases judge the outcome by re-reading all four grants through hasAllPermissions
        // rather than by grantResults, so a permission granted in an earlier round still counts.
        switch (requestCode) {
            case 101:
                // On failure here the system may no longer show its own prompt, for example after
                // "don't ask again", so OK leads to this app's settings page and Cancel closes the
                // screen.
                btnContinue.setVisibility(View.VISIBLE);
                progressbarLogin.setVisibility(View.GONE);
                if (hasAllPermissions()) {
                    proceedAfterPermissions();
                } else {
                    // runOnUiThread runs the block at once, because this callback already arrives
                    // on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.permission_msg);
                            builder.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            openAppSettings();
                                        }
                                    });
                            builder.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            builder.create();
                            builder.show();
                        }
                    });
                }
                break;

            // Code 102 follows a plain denial, where the system can still prompt, so OK asks again
            // with the same code; each further denial brings this dialog back until the user
            // grants or cancels.
            case 102:
                btnContinue.setVisibility(View.VISIBLE);
                progressbarLogin.setVisibility(View.GONE);
                if (hasAllPermissions()) {
                    proceedAfterPermissions();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.permission_msg);
                    builder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requestPermissions(
                                            new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.CALL_PHONE,
                                                    Manifest.permission.CAMERA},
                                            102);
                                }
                            });
                    builder.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builder.create();
                    builder.show();
                }
                break;
        }
        // The base class receives the result after the local handling, including results for codes
        // this switch does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true. From 23
     * on, all four runtime grants must be present: camera granted but storage denied gives false.
     * Microphone and location are not checked.
     */
    private boolean hasAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED
                    ) {
                return true;
            } else return false;
        } else {
            return true;
        }
    }

    /**
     * AppUtils.isPowerSaveMode2 picks the branch: false goes straight to the Play services check,
     * true first offers the battery saver settings. The method is re-entered from onActivityResult
     * with code 4534, so the power-save check repeats after each visit to those settings.
     */
    private void proceedAfterPermissions() {
        if (!AppUtils.isPowerSaveMode2((Context) this)) {
            checkPlayServicesAndStart();
        } else {
            showBatterySaverDialog();
        }
    }

    /**
     * Nothing happens here when Play services are missing; checkPlayServices has already shown a
     * dialog, and its resolution result (434) re-enters this method. Push registration starts
     * first but runs on its own, so navigation never waits for it. When CommonUtil.flagEnabled is
     * set, or no network is available, the server settings check is skipped and the user moves on
     * directly.
     */
    private void checkPlayServicesAndStart(){
        // check google play services
        if (checkPlayServices()) {
            registerPushToken(appContext);
            if (CommonUtil.flagEnabled) {
                navigateNext();
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // On this path the task's response, handled in handleSettingsResponse, decides
                    // whether and when navigateNext runs.
                    new CheckGeneralSettingsTask().execute(new String[0][]);
                } else navigateNext();
            }

            // Finish when the activity was brought to the front of an existing task
            int flags = getIntent().getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            }
        }
    }

    /**
     * A stored push key is written back into both GcmMessageHandler and PrefsHelper under
     * "push_key", keeping the two stores in step; a missing or empty key triggers a fresh
     * registration on a worker thread instead.
     */
    private void registerPushToken(Context context) {
        instanceId = GoogleCloudMessaging.getInstance(this);
        pushKey = GcmMessageHandler.getPushKey(context);
        if (NetworkUtils.isNullOrEmpty(pushKey)) {
            fetchTokenInBackground();
        } else {
            GcmMessageHandler.setPushKey(this, pushKey);
            PrefsHelper.put("push_key", pushKey);
            PrefsHelper.commit();
        }
    }

    /**
     * GoogleCloudMessaging.register makes a blocking network call, so it runs on a new Thread. The
     * Handler is created on the calling thread, which is the main thread when reached from
     * checkPlayServicesAndStart, so messages from the worker are handled there. On success the key
     * is stored exactly as in registerPushToken; on IOException message 1 is sent and nothing is
     * stored.
     */
    private void fetchTokenInBackground() {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                }
                super.handleMessage(message);
            }
        };
        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                try {
                    // registerPushToken normally sets instanceId before this thread starts; this
                    // check covers the case where it is still null.
                    if (instanceId == null) {
                        instanceId = GoogleCloudMessaging.getInstance(appContext);
                    }
                    pushKey = instanceId.register(getString(R.string.gcm_sender_id));
                    GcmMessageHandler.setPushKey(activity, pushKey);
                    PrefsHelper.put("push_key", pushKey);
                    PrefsHelper.commit();
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }

            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * This dialog loops with onActivityResult: OK opens the battery saver settings with code 4534,
     * and returning re-runs proceedAfterPermissions, which shows the dialog again if power saving
     * is still on. Cancel, or any exception while building or showing the dialog, goes on to the
     * Play services check without changing the setting. The message appends a fixed English
     * sentence after the app name.
     */
    private void showBatterySaverDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle(R.string.alert);
            builder.setMessage(getString(R.string.alert_msg) + getString(R.string.app_name) +
                    " App's data. Go to settings and enable permissions or some functions may not work properly.");
            builder.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                            Intent batterySaverIntent = new Intent(
                                    Settings.ACTION_BATTERY_SAVER_SETTINGS);
                            startActivityForResult(batterySaverIntent,
                                    4534);
                        }
                    });
            builder.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                            checkPlayServicesAndStart();
                        }
                    });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            checkPlayServicesAndStart();
        }
    }

    /**
     * Opens this app's details page in system settings, where permissions denied with "don't ask
     * again" can be turned on by hand. Coming back with code 103, whatever the result code,
     * repeats requestAllPermissions.
     */
    private void openAppSettings() {
        String packageName = getPackageName();
        try {
            // Open the specific App Info page:
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivityForResult(intent,103);
        } catch (ActivityNotFoundException e) {
            // Open the generic Apps page:
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            startActivityForResult(intent,103);
        }
    }

    /**
     * Each code resumes the step that left the screen: 103 from openAppSettings retries the
     * permission request, 4534 from the battery saver dialog re-checks power saving, and 434 from
     * the Play services error dialog re-checks Play services. resultCode is never read, so backing
     * out counts the same as finishing there. Other codes go only to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAllPermissions();
                }
            });
        }else if (requestCode == 4534) {
            proceedAfterPermissions();
        }else if (requestCode == 434){
            checkPlayServicesAndStart();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The destination depends on two stored states. With no saved language the user goes to
     * LanguageSelectionActivity. With a language and a non-blank "token" in PrefsHelper the user
     * goes to DashboardActivity with IsOfflineDataCalled set to 0. With a language but a blank
     * token, for example "  ", which trims to empty, the user goes to SplashPagerActivity.
     */
    private void navigateNext() {
        Intent i = null;
        if (sessionManager.isLanguageSet()) {
            sessionManager.applyLocale(this, sessionManager.getLanguage());
            if (PrefsHelper.get("token", "") != null
                    && !PrefsHelper.get("token", "").trim()
                    .equalsIgnoreCase("")) {
                i = new Intent(
                        activity,
                        DashboardActivity.class)
                        .putExtra("IsOfflineDataCalled",0);
            }
            else {
                i = new Intent(activity, SplashPagerActivity.class);
            }
        } else {
            i = new Intent(activity, LanguageSelectionActivity.class);
        }

        startActivity(i);
        // close this activity
        finish();
        // Called right after startActivity and finish, so the fade pair replaces the default
        // transition for this switch.
        overridePendingTransition(R.anim.anim_fade_in,
                R.anim.anim_fade_out);
    }

    /**
     * Returns true only for SUCCESS. Otherwise it returns false after showing one of two dialogs:
     * for errors the user can fix, such as outdated or disabled services, the library's own
     * dialog, whose result comes back as 434; for anything else, an alert whose OK closes the
     * screen.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {

                googleAPI.getErrorDialog(this, result,
                        434).show();
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.alert);
                builder.setMessage(R.string.device_not_suppported);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
                builder.show();

            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when the server's update applies to this user. With no stored role (missing,
     * empty or "0") the update always applies. Otherwise the comma list must contain the role:
     * "update_role" of "2, 3" splits into "2" and " 3", trimming makes " 3" match role "3", and
     * role "4" gives false. A null response gives false.
     */
    private boolean isUpdateRequired(JSONObject result) {
        boolean rVale = false;
        if (result != null) {
            // optString gives "" for a missing key, which splits into one empty entry that no
            // non-empty role matches.
            String[] userRoles = result.optString("update_role").split(",");
            String userRole = PrefsHelper.get("role", "0");
            if (userRole == null || userRole.equalsIgnoreCase("")
                    || userRole.equalsIgnoreCase("0")) {
                rVale = true;
            } else {
                for (String updateUserRole : userRoles) {
                    if (updateUserRole.trim().equals(userRole)) {
                        rVale = true;
                    }
                }
            }
        }
        return rVale;
    }

    /**
     * Raw AsyncTask: the POST runs in doInBackground on a background thread, and its result
     * reaches handleSettingsResponse on the main thread through onPostExecute. It is started with
     * an empty String[][], which arrives as the params array itself, so the cast in doInBackground
     * holds; requestSettingsJson ignores its arguments.
     */
    public class CheckGeneralSettingsTask extends AsyncTask {
        final String[] paramBuffer = new String[20];
        JsonHttpClient jsonParser = new JsonHttpClient();
        final String logTag = "AsyncTaskParseJson.java";

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSettingsJson((String[][]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleSettingsResponse((JSONObject) result);
        }

        /**
         * Runs on the main thread before the background work; the bar is touched only when set,
         * since onStop clears the reference.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Posts a fixed version "2.5" and version code "16" with the device name, the OS and three
         * session identifiers. It saves reg_line, class_ui (as class_ui_flag) and reg_code (as
         * registration_cons) before returning. If the post yields null, the first optString
         * throws, the catch logs it, and null is returned, which handleSettingsResponse treats as
         * no connection.
         */
        protected JSONObject requestSettingsJson(String[]... keyValues) {
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("checkvrsn", "1"));
            postParameters.add(new BasicNameValuePair("device_name", AppUtils
                    .getDeviceName()));
            postParameters.add(new BasicNameValuePair("os", "android"));
            postParameters.add(new BasicNameValuePair("institute_user_id",
                    AppUtils.SessionPrefs.getInstituteUserId()));
            postParameters.add(new BasicNameValuePair("institute_id",
                    AppUtils.SessionPrefs.getInstituteId()));
            postParameters.add(new BasicNameValuePair("department_id",
                    AppUtils.SessionPrefs.getSelectedDeptId()));
            postParameters.add(new BasicNameValuePair("app_version", "2.5"));
            // This "16" is the same number handleSettingsResponse compares against the server's
            // "version".
            postParameters.add(new BasicNameValuePair("app_version_code", "16"));

            Log.i(logTag, "doInBackground: URL >> https://school.example/api/check_general_settings| params >> "
                    + postParameters);

            JSONObject jsonResult = null;

            try {

                jsonResult = jsonParser.post("https://school.example/api/check_general_settings", "POST", postParameters);
                Log.e("SplashScreen", "Res: " + jsonResult);
                PrefsHelper.put("reg_line", jsonResult.optString("reg_line"));
                PrefsHelper.put("class_ui_flag", jsonResult.optString("class_ui"));
                PrefsHelper.put("registration_cons", jsonResult.optString("reg_code"));

                // The stored institute id is replaced only when this response key is non-empty, so
                // a missing key keeps the previous value.
                if (!jsonResult.optString("instiute_id").isEmpty())
                    PrefsHelper.put("institute_id", jsonResult.optString("instiute_id"));
                PrefsHelper.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResult;
        }

        /**
         * Picks between a forced update, an optional update, or moving straight on, by comparing
         * the server's "version" with the local code 16 and reading "comp_updt". For example,
         * version 18 with comp_updt 1 and a matching role gives the forced dialog, version 18 with
         * comp_updt 0 gives the optional one, and version 16 moves on at once. A missing or
         * non-numeric "version" or "comp_updt" makes parseInt throw; the catch only logs, so no
         * navigation happens and the screen stays.
         */
        protected void handleSettingsResponse(JSONObject result) {
            try {
                if (result != null) {

                    Log.i(logTag, "onPostExecute: result >> " + result);

                    int cVersionCode = Integer.parseInt(result
                            .optString("version"));
                    result.optString("coupon_active");
                    int compulsory_update = Integer.parseInt(result.optString("comp_updt"));
                    // The forced dialog cannot be cancelled and has only the update button, and
                    // this path never calls navigateNext, so the user cannot get past this screen;
                    // the button opens the store listing and finishes the activity.
                    if (16 < cVersionCode && compulsory_update == 1 && isUpdateRequired(result)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                appContext);
                        final AlertDialog updateDialog = builder.create();
                        updateDialog.setTitle(getString(R.string.update_title));
                        updateDialog.setMessage(getString(R.string.update_msg));
                        updateDialog.setCancelable(false);
                        updateDialog.setButton(
                                getString(R.string.update_app),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        final String appPackageName = getPackageName();
                                        try {
                                            // The market URI needs a store app; without one,
                                            // ActivityNotFoundException switches to the web
                                            // listing.
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW, Uri
                                                    .parse("market://details?id="
                                                            + appPackageName)));
                                            finish();
                                            updateDialog.dismiss();
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                                            + appPackageName)));
                                            finish();
                                            updateDialog.dismiss();
                                        }
                                    }
                                });
                        updateDialog.show();

                    }else if (16 < cVersionCode && compulsory_update == 0 && isUpdateRequired(result)) {
                        // Optional update for a matching role: the checkbox view is inflated for
                        // the dialog, and the per-version flag is read before deciding whether to
                        // show it.
                        View checkBoxView = LayoutInflater.from(
                                appContext).inflate(
                                R.layout.dialog_checkbox,
                                null);
                        final CheckBox checkBox = (CheckBox) checkBoxView
                                .findViewById(R.id.skip);

                        SharedPreferences prefs = appContext.getSharedPreferences(
                                updatePrefName, MODE_PRIVATE);
                        // The key is the server version as a string, such as "18"; a version never
                        // seen reads "" and lets the dialog show.
                        updateSkipped = prefs.getString(cVersionCode + "", "");

                        // Only the exact value "false", written when the box was ticked,
                        // suppresses the dialog; "true" from an earlier unticked dismissal shows
                        // it again.
                        if (!updateSkipped.equals("false")) {
                            new AlertDialog.Builder(
                                    appContext)
                                    .setView(checkBoxView)
                                    .setTitle(R.string.new_update_title)
                                    .setMessage(
                                            getString(R.string.new_update_msg) + getString(R.string.splashRecommendationMessage))
                                    .setPositiveButton(R.string.update,
                                            new DialogInterface.OnClickListener() {
                                                // The next screen opens first and the store over
                                                // it, so returning from the store leads on.
                                                public void onClick(DialogInterface dialog, int which) {
                                                    final String appPackageName = getPackageName();
                                                    navigateNext();
                                                    try {
                                                        startActivity(new Intent(
                                                                Intent.ACTION_VIEW, Uri
                                                                .parse("market://details?id="
                                                                        + appPackageName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                                        + appPackageName)));
                                                    }
                                                }
                                            })
                                    .setNegativeButton(
                                            R.string.no_thanks,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Ticking the box stores "false" for this version,
                                                    // so this version's dialog stops appearing. A later
                                                    // server version uses a new key and shows again:
                                                    // ticked at 18 stores "18" = "false", and version 19
                                                    // later reads "" for "19".
                                                    if (checkBox.isChecked()) {
                                                        updateSkipped = "false";
                                                    } else {
                                                        updateSkipped = "true";
                                                    }

                                                    final String fversionCompositeKey = cVersionCode
                                                            + "";

                                                    // The map always holds one entry, so the loop stores
                                                    // exactly one key; apply() writes to disk in the
                                                    // background while the new value is visible to later
                                                    // reads at once.
                                                    HashMap<String, String> hmap = new HashMap<String, String>();
                                                    hmap.put(fversionCompositeKey,
                                                            updateSkipped);
                                                    SharedPreferences.Editor prefsEditor = appContext.getSharedPreferences(
                                                            updatePrefName, MODE_PRIVATE).edit();

                                                    for (Map.Entry<String, String> e : hmap
                                                            .entrySet())
                                                        prefsEditor.putString(
                                                                e.getKey(),
                                                                e.getValue());
                                                    prefsEditor.apply();

                                                    // Either button leads on to the next screen; "No
                                                    // thanks" does so only after recording the choice.
                                                    navigateNext();
                                                }
                                            }).show();
                        }else {
                            // A suppressed version moves on without any dialog.
                            navigateNext();
                        }

                    } else if (16 < cVersionCode && compulsory_update == 0 &&
                            AppUtils.SessionPrefs.getRole().equalsIgnoreCase("")){

                        // Reached when the role check above fails but
                        // AppUtils.SessionPrefs.getRole() is empty; it repeats the optional dialog
                        // and its per-version flag in the same way.
                        View checkBoxView = LayoutInflater.from(
                                appContext).inflate(
                                R.layout.dialog_checkbox,
                                null);
                        final CheckBox checkBox = (CheckBox) checkBoxView
                                .findViewById(R.id.skip);

                        SharedPreferences prefs = appContext.getSharedPreferences(
                                updatePrefName, MODE_PRIVATE);
                        updateSkipped = prefs.getString(cVersionCode + "", "");

                        if (!updateSkipped.equals("false")) {
                            new AlertDialog.Builder(
                                    appContext)
                                    .setView(checkBoxView)
                                    .setTitle(R.string.new_update_title)
                                    .setMessage(
                                            getString(R.string.new_update_msg) + getString(R.string.splashRecommendationMessage))
                                    .setPositiveButton(R.string.update,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    final String appPackageName = getPackageName();
                                                    navigateNext();
                                                    try {
                                                        startActivity(new Intent(
                                                                Intent.ACTION_VIEW, Uri
                                                                .parse("market://details?id="
                                                                        + appPackageName)));
                                                    } catch (android.content.ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                                        + appPackageName)));
                                                    }
                                                }
                                            })
                                    .setNegativeButton(
                                            R.string.no_thanks,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (checkBox.isChecked()) {
                                                        updateSkipped = "false";
                                                    } else {
                                                        updateSkipped = "true";
                                                    }

                                                    final String fversionCompositeKey = cVersionCode
                                                            + "";

                                                    HashMap<String, String> hmap = new HashMap<String, String>();
                                                    hmap.put(fversionCompositeKey,
                                                            updateSkipped);
                                                    SharedPreferences.Editor prefsEditor = appContext.getSharedPreferences(
                                                            updatePrefName, MODE_PRIVATE).edit();

                                                    for (Map.Entry<String, String> e : hmap
                                                            .entrySet())
                                                        prefsEditor.putString(
                                                                e.getKey(),
                                                                e.getValue());
                                                    prefsEditor.apply();

                                                    navigateNext();
                                                }
                                            }).show();
                        }else {
                            navigateNext();
                        }

                    } else {

                        // Any other combination moves straight on, such as a version at or below
                        // 16, a comp_updt other than 0 or 1, or a forced update that does not
                        // apply to this role.
                        navigateNext();

                    }



                } else {
                    // A null response, from no connection or a failed request, still moves on and
                    // adds a toast asking the user to connect.
                    navigateNext();
                    Toast.makeText(
                            activity,
                            R.string.do_connect_phone_internet, Toast.LENGTH_SHORT).show();
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Hides the bar and drops its reference, so a later task's onPreExecute skips it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        progressBar = null;
    }

    /**
     * The Realm instance opened in initViews is closed before the base class tears down, pairing
     * the single open with a single close.
     */
    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
