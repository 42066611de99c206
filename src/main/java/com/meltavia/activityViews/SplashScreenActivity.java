/*
 * Runs the app's launch screen: a sliding logo, an animated title and a looping background video
 * play while, three seconds in, the device is walked through a chain of startup checks before
 * control passes to the next screen. The chain runs continueStartup (storage, camera and phone
 * permissions), then checkPowerSettings (battery saver), then checkPlayServicesAndStart (Play
 * services and push registration), then either SettingsFetchTask or openNextScreen directly.
 * SettingsFetchTask posts device and session details to the server and decides whether to prompt
 * for an app update. Each step that waits on the user resumes the chain through
 * onRequestPermissionsResult or onActivityResult, matched by request code. openNextScreen picks
 * language selection, the intro pager or the dashboard from the stored language and token, then
 * finishes the splash.
 */
package com.meltavia.activityViews;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.meltavia.Utils.AppDataCleaner;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.AppUtils.SessionPrefs;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.FcmTokenChecker;
import com.meltavia.activity.BaseActivity;
import com.meltavia.activity.LanguageSelectionActivity;
import com.meltavia.authenticationModule.AuthenticationPermissionActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.GcmMessageHandler;
import com.meltavia.common.JsonHttpClient;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.SessionManager;
import com.meltavia.Utils.AppUtils;
import com.meltavia.language.LocaleManager;
import com.meltavia.language.RegistrationPrefs;
import com.meltavia.services.UpdateFCMTokenService;
import com.storage.prefs.PrefsHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.myclasscampus.meltavia.R;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Background request for the server's general settings; its result decides between a
     * compulsory update dialog, an optional update dialog with a skip checkbox, or going straight
     * to openNextScreen.
     */
    public class SettingsFetchTask extends AsyncTask<String[], Void, JSONObject> {
        /**
         * Used only as the log tag for this task's messages.
         */
        private final String logFileName = "AsyncTaskParseJson.java";
        final String[] paramBuffer = new String[20];
        /**
         * One client per task instance; each execute creates a new SettingsFetchTask, so nothing
         * is shared between runs.
         */
        JsonHttpClient jsonClient = new JsonHttpClient();

        public SettingsFetchTask() {
        }

        protected JSONObject doInBackground(String[]... paramArrString) {
            return fetchGeneralSettings(paramArrString);
        }

        /**
         * Runs on the worker thread, so it only posts and stores prefs; every dialog and screen
         * change happens later in handleSettingsResponse on the UI thread. The varargs parameter
         * is not read.
         */
        protected JSONObject fetchGeneralSettings(String[]... paramArrString) {
            List<NameValuePair> localArrayList = new ArrayList<>();
            localArrayList.add(new BasicNameValuePair("checkvrsn", "1"));
            localArrayList.add(new BasicNameValuePair("device_name", AppUtils.getDeviceName()));
            localArrayList.add(new BasicNameValuePair("os", "android"));
            localArrayList.add(new BasicNameValuePair("institute_user_id", SessionPrefs.getInstituteUserId()));
            localArrayList.add(new BasicNameValuePair("institute_id", SessionPrefs.getInstituteId()));
            localArrayList.add(new BasicNameValuePair("department_id", SessionPrefs.getSelectedDeptId()));
            // The version code sent here is the same 16 that handleSettingsResponse compares the
            // server's "version" against.
            localArrayList.add(new BasicNameValuePair("app_version", "2.5"));
            localArrayList.add(new BasicNameValuePair("app_version_code", "16"));
            Log.i(logFileName, "doInBackground: URL >> https://portal.example/api/check_general_settings| params >> " + localArrayList);
            JSONObject result = null;
            try {
                // A null or failed response throws inside this try, so the method returns null and
                // handleSettingsResponse takes its no-connection branch.
                result = this.jsonClient.request("https://portal.example/api/check_general_settings", "POST", localArrayList);
                Log.e("SplashScreen", "Res: " + result);
                // Stores registration and class-UI settings from the response; optString gives an
                // empty string for a missing key, so a missing field overwrites the old value with
                // "".
                PrefsHelper.save("reg_line",result.optString("reg_line"));
                PrefsHelper.save("class_ui_flag",result.optString("class_ui"));
                PrefsHelper.save("registration_cons", result.optString("reg_code"));
                // The institute id is only overwritten when the server sends a non-empty
                // "instiute_id" key (spelled as the server sends it), so a blank reply keeps the
                // stored id.
                if (!result.optString("instiute_id").isEmpty()) {
                    PrefsHelper.save("institute_id", result.optString("instiute_id"));
                }
                // The saves above are staged and only written by this apply.
                PrefsHelper.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(JSONObject paramJSONObject) {
            handleSettingsResponse(paramJSONObject);
        }

        /**
         * Runs on the UI thread before the request starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            // onStop sets progressBar to null, so the task may start after the activity has
            // stopped and must not touch a cleared field.
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Chooses the update flow. Both "version" and "comp_updt" must be integer strings;
         * otherwise parseInt throws and the catch below only prints the trace. Example: version
         * "17", comp_updt "1" with the user's role listed in update_role gives the blocking
         * dialog; version "17", comp_updt "0" gives the skippable one; version "16" or lower
         * always goes straight on.
         */
        protected void handleSettingsResponse(JSONObject result) {
            View checkBoxView = null;
            try {
                if (result != null) {
                    Log.i(logFileName, "onPostExecute: result >> " + result);
                    int serverVersion = Integer.parseInt(result.optString("version"));
                    String couponStatus = result.optString("coupon_active");
                    final int compUpdateFlag = Integer.parseInt(result.optString("comp_updt"));

                    // Compulsory update. Only a server version above the built-in 16 with
                    // comp_updt of 1 lands here.
                    if (16 < serverVersion && compUpdateFlag == 1){// complusory update required - exit after user clicks on update

                        // When the user's role is not in update_role, the compulsory update is
                        // ignored and the normal next screen opens.
                        if(isUpdateRequiredForRole(result)){
                            AlertDialog alertDialog = new AlertDialog.Builder(context7).create();
                            alertDialog.setTitle(getString(R.string.update_title));
                            alertDialog.setMessage(getString(R.string.update_msg));
                            // Not cancellable, so back or an outside tap cannot dismiss it; the
                            // only way out is the update button, which leaves the app.
                            alertDialog.setCancelable(false);
                            final AlertDialog finalAlertDialog = alertDialog;
                            alertDialog.setButton(getString(R.string.update_app), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        // Tries the store app's market scheme first and then
                                        // finishes the splash without opening the next screen, so
                                        // the user cannot continue on the old version.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        finish();
                                        finalAlertDialog.dismiss();
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        // Fallback when no activity handles the market scheme; it
                                        // opens the store's web page in a browser instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        finish();
                                        finalAlertDialog.dismiss();
                                    }
                                }
                            });
                            alertDialog.show();
                        }else{
                            openNextScreen();
                        }
                    } else if (16 < serverVersion && compUpdateFlag == 0 && isUpdateRequiredForRole(result)){ // non compulsory update - continue after user clicks on update
                        // Optional update for a user whose role is listed in update_role. The
                        // dialog carries a "skip" checkbox inflated from dialog_checkbox.
                        LayoutInflater inflater = LayoutInflater.from (context7);
                        checkBoxView = inflater.inflate (R.layout.dialog_checkbox, null);
                        CheckBox checkBox = (CheckBox) checkBoxView.findViewById (R.id.skip);

                        // Skip choices are stored per server version in their own prefs file,
                        // keyed by the version as a string. Example: skipping with the box ticked
                        // while the server says 17 stores "17" → "false", so 17 never prompts
                        // again but 18 will.
                        SharedPreferences pref = context7.getSharedPreferences(prefKeyUpdateDialog, Context.MODE_PRIVATE);
                        updateDialogFlag = pref.getString(serverVersion+"", "");

                        final CheckBox finalCheckBox = checkBox;
                        // Only "false" suppresses the dialog; an empty value (never answered) or
                        // "true" (declined without ticking) shows it again.
                        if(!updateDialogFlag.equals("false")) {
                            new AlertDialog.Builder (context7)
                                    .setView (checkBoxView)
                                    .setTitle (R.string.new_update_title)
                                    .setMessage (getString (R.string.new_update_msg) + getString (R.string.splashRecommendationMessage))
                                    .setPositiveButton (R.string.update, new DialogInterface.OnClickListener () {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            final String appPackageName = getPackageName (); // getPackageName() from Context or Activity object
                                            // The next screen opens first and the store over it,
                                            // so returning from the store leads on.
                                            openNextScreen ();
                                            try {
                                                startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=" + appPackageName)));

                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                            }
                                        }
                                    })
                                    .setNegativeButton (R.string.no_thanks, new DialogInterface.OnClickListener () {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // A ticked box stores "false", meaning do not ask
                                            // again for this version; unticked stores "true", so
                                            // the prompt returns on the next launch.
                                            if (finalCheckBox.isChecked ())
                                                updateDialogFlag = "false";
                                            else
                                                updateDialogFlag = "true";

                                            // The map always holds a single entry, the current
                                            // version's flag, which the loop below copies into the
                                            // editor.
                                            Map map = new HashMap ();

                                            // push one key/value pair into map
                                            map.put (serverVersion + "", updateDialogFlag);

                                            // create a new editor to write the <b>key, values</b> of the map to pref.
                                            SharedPreferences.Editor edit = context7.getSharedPreferences (prefKeyUpdateDialog, Context.MODE_PRIVATE).edit ();

                                            // implement a loop to iterate through all elements of the map:
                                            for (Object key : map.keySet ()) {
                                                edit.putString ((String) key, (String) map.get (key));
                                            }

                                            // finally, apply (or commit) your edits.
                                            edit.apply ();
                                            openNextScreen ();
                                        }
                                    })
                                    .show ();
                        }else{
                            openNextScreen ();
                        }
                    } else if (16 < serverVersion && compUpdateFlag == 0){

                        // Update exists, is optional, and the role check above failed. The same
                        // skippable dialog is shown only when the session role is empty; any user
                        // with a session role goes straight on.
                        if (SessionPrefs.getRole().equalsIgnoreCase("")) {

                            LayoutInflater inflater = LayoutInflater.from(context7);
                            checkBoxView = inflater.inflate (R.layout.dialog_checkbox, null);
                            CheckBox checkBox = (CheckBox) checkBoxView.findViewById (R.id.skip);

                            // Same per-version skip lookup as in the role branch above, using the
                            // same prefs file and key.
                            SharedPreferences pref = context7.getSharedPreferences(prefKeyUpdateDialog, Context.MODE_PRIVATE);
                            updateDialogFlag = pref.getString(serverVersion+"", "");

                            final CheckBox finalCheckBox = checkBox;
                            if(!updateDialogFlag.equals("false")) {
                                new AlertDialog.Builder (context7)
                                        .setView(checkBoxView)
                                        .setTitle (R.string.new_update_title)
                                        .setMessage (getString (R.string.new_update_msg) + getString (R.string.splashRecommendationMessage))
                                        .setPositiveButton (R.string.update, new DialogInterface.OnClickListener () {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                final String appPackageName = getPackageName (); // getPackageName() from Context or Activity object
                                                openNextScreen ();
                                                try {
                                                    startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=" + appPackageName)));

                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            }
                                        })
                                        .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                if (finalCheckBox.isChecked ())
                                                    updateDialogFlag = "false";
                                                else
                                                    updateDialogFlag = "true";

                                                Map map = new HashMap();

                                                // push one key/value pair into map
                                                map.put(serverVersion + "", updateDialogFlag);

                                                // create a new editor to write the <b>key, values</b> of the map to pref.
                                                SharedPreferences.Editor edit = context7.getSharedPreferences(prefKeyUpdateDialog, Context.MODE_PRIVATE).edit();

                                                // implement a loop to iterate through all elements of the map:
                                                for (Object key : map.keySet()) {
                                                    edit.putString((String) key, (String) map.get(key));
                                                }

                                                // finally, apply (or commit) your edits.
                                                edit.apply();
                                                openNextScreen ();
                                            }
                                        })
                                        .show ();
                            }else{
                                openNextScreen ();
                            }
                        } else {
                            // A signed-in role that is not in update_role never sees the optional
                            // prompt.
                            openNextScreen();
                        }
                    } else {
                        // Server version is 16 or lower, or comp_updt is neither 0 nor 1, so no
                        // prompt is shown.
                        openNextScreen();
                    }

                } else {
                    // A null result means the request or its parsing failed; the app still
                    // continues and then shows a connectivity toast.
                    openNextScreen();
                    Toast.makeText(SplashScreenActivity.this, getString(R.string.do_connect_phone_internet), Toast.LENGTH_SHORT).show();
                }

            } catch (NumberFormatException e) {
                // A parse failure for version or comp_updt ends up here; the trace is printed and
                // no dialog or screen change follows.
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Name of the prefs file holding one skip flag per server version.
     */
    private final String prefKeyUpdateDialog = "pref_update_dialog";
    private ImageView animImage;
    private Animation topAnimation;
    private TextView animText;
    private Realm realm;
    private RegistrationPrefs profileStore;
    private SessionManager userDetails;
    private HashMap<String, String> userDetailsMap;
    private String userId;
    private com.google.android.gms.gcm.GoogleCloudMessaging gcmInstance;
    private String gcmToken;
    /**
     * Shared by both optional-update dialogs: read from prefs before showing, then set by the
     * decline button before being saved.
     */
    private String updateDialogFlag = "true";
    /**
     * Shared with SettingsFetchTask.onPreExecute; onStop hides it and sets it to null.
     */
    private ProgressBar progressBar;

    private LocaleManager localeManager;
    private ImageView splashImage;
    private RelativeLayout splashLayout;
    /**
     * The activity itself, set in onCreate; dialogs, intents and prefs use it, so it must be set
     * before the delayed startup runs.
     */
    private Context context7;
    private VideoView splashVideo;
    private String logtag = SplashScreenActivity.class.getSimpleName();
    private ImageView logoImage;

    /**
     * Called from the VideoView's prepared callback so the background clip repeats for as long as
     * the splash stays open.
     */
    private static void enableLooping(MediaPlayer mp) {
        mp.setLooping(true);
    }

    /**
     * First step of the startup chain, called by the 3-second timer. On API 23 and above, missing
     * permissions send the user to the permission screen and close the splash.
     */
    private void continueStartup() {
        // For API 23+ you need to request the read/write permissions even if they are already in your manifest.
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            boolean hasPermission;
            hasPermission = hasAllPermissions();
            if (!hasPermission) {
                startActivity(new Intent(context7, AuthenticationPermissionActivity.class));
                finish();
            } else {
                // Reached only when every permission is already granted; the request result
                // arrives in onRequestPermissionsResult, which checks again and moves on to
                // checkPowerSettings.
                requestStoragePermissions();
            }
        } else {
            // Below API 23 permissions are granted at install, so the chain skips straight to the
            // battery check.
            checkPowerSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        setContentView(R.layout.activity_splashscreen);

        // The token may still be null this early; it is stored as it is, and the log line below
        // records only whether it was present.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        PrefsHelper.save("fcmToken", fcmToken);
        PrefsHelper.apply();

        // When the checker reports the token as not yet synced, a service is started to send it,
        // independent of the rest of startup.
        FcmTokenChecker checker = new FcmTokenChecker();
        if (!checker.isTokenSynced())
            startService(new Intent(this, UpdateFCMTokenService.class));

        Log.d("MYTAG", "Firebase token received: " + (fcmToken != null));
        context7 = this;
        localeManager = new LocaleManager(this);
        splashLayout = (RelativeLayout) findViewById(R.id.rlSplash);
        splashImage = (ImageView) findViewById(R.id.ivSplashScreen);
        splashVideo = (VideoView) findViewById(R.id.splashVideoView);
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        profileStore = new RegistrationPrefs(context7);
        userDetails = new SessionManager(this);
        // The session's user map; userId is taken from its "id" entry.
        userDetailsMap = userDetails.getUserDetails();
        userId = userDetailsMap.get("id");

        animImage = (ImageView) findViewById(R.id.ivAnimImage);
        animText = (TextView) findViewById(R.id.tvAnimText);

        // Reapplies the saved language before any string is set, so the splash title shows in the
        // chosen locale.
        if (localeManager.isLanguageSet()) {
            localeManager.setLocale(this, localeManager.getLanguage());
        }

        animText.setText(R.string.splash_title);

        progressBar = (ProgressBar) findViewById(R.id.splashProgressBar);
        // Tints the indeterminate spinner by multiplying its drawable with a fixed colour; the
        // tint list below applies only from API 21 on.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFE86161, PorterDuff.Mode.MULTIPLY);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(0xFFff0000));
        }

        try {
            // Opening the default Realm logs its configuration, schema and version; any failure
            // there drops into the catch.
            realm = Realm.getDefaultInstance();
            Log.e(logtag, "Realm-Config: " + realm.getConfiguration());
            Log.e(logtag, "Realm-Schema: " + realm.getSchema());
            Log.e(logtag, "Realm-Version: " + realm.getVersion());
        } catch (Exception e) {
            // On failure the default Realm file is deleted and reopened empty, so startup
            // continues with an empty local store.
            Realm.deleteRealm(Realm.getDefaultConfiguration());
            realm = Realm.getDefaultInstance();
        }
        // With no current institute in the local database, app data is cleared in both forms the
        // cleaner offers (the one-argument call and the call passing false).
        if (new DatabaseUtils().getCurrentInstitute() == null) {
            new AppDataCleaner().clearAppData(this);
            new AppDataCleaner().clearAppData(this,false);
        }

        splashImage.setVisibility(View.GONE);
        animImage.setVisibility(View.VISIBLE);

        // Starts the logo animation; its listener chains the title animation when it ends.
        topAnimation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.anim_top_center);
        topAnimation.setAnimationListener(animationListener);
        animImage.setAnimation(topAnimation);
        splashLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.SplashBackground));

        topAnimation.start();
        // Only makes the video loop; playback itself is started from onStart via startSplashVideo.
        splashVideo.setOnPreparedListener(mp -> {
            enableLooping(mp);
        });
        // Startup continues after 3000 ms whether or not the splash animations have finished,
        // unless the splash has already been closed by then.
        new Handler().postDelayed(() -> {
            if (!isFinishing())
                continueStartup();
        }, 3000L);
    }

    /**
     * Plays the raw "splash_bg" clip and fades in the logo. Called from onStart, so both restart
     * each time the activity becomes visible.
     */
    private void startSplashVideo() {
        final Uri video = getSplashResourceUri("splash_bg");
        splashVideo.setVideoURI(video);
        splashVideo.start();
        startLogoAnimation();
    }
    public void startLogoAnimation() {

        // Start animation
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
        logoImage.startAnimation(animation);
    }

    /**
     * Called from onStop's delayed runnable one second after the activity stops.
     */
    private void stopVideo() {
        splashVideo.stopPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();

        startSplashVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Waits one second before pausing, so a brief pause does not cut the video off at once.
        new Handler().postDelayed(() -> {
            pauseVideo();
        },1000);
    }

    /**
     * Pauses only below API 24; on newer versions the video keeps going until onStop stops it.
     */
    private void pauseVideo() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            splashVideo.pause();
    }

    /**
     * True only when storage read and write, camera and phone-call permissions are all granted;
     * below API 23 it always returns true.
     */
    private boolean hasAllPermissions() {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // All four must be granted; one missing permission makes the whole result false.
            hasPermission = readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED && callPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Asks for the same four permissions in one of two ways. If any of them calls for a rationale,
     * a dialog explains first and then requests with code 102; otherwise it requests directly with
     * code 101.
     */
    private void requestStoragePermissions() {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
        showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

        if (showRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.permission_msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Code 102 marks a request made after the rationale; a denial then closes the
                    // splash in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA}, 102);
                }
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> exitOnCancel(dialog, which));
            builder.create();
            builder.show();
        } else {
            // Code 101 marks a request made without a rationale; a denial then opens the
            // permission screen instead of closing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA}, 101);
        }
    }

    /**
     * Cancel on the rationale dialog ends startup by closing the splash.
     */
    private void exitOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both codes recheck all four permissions rather than reading grantResults, so a partial
        // grant counts as a denial.
        switch (requestCode) {
            case 101: // request permission at first time
            {
                boolean hasPermission = hasAllPermissions();
                if (!hasPermission) {
                    // After the first request is denied, the permission screen opens, but the
                    // splash is not finished here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context7, AuthenticationPermissionActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    checkPowerSettings();
                }
            }
            break;
            // After the rationale request is denied, the splash simply closes.
            case 102: // Permission not granted give rationale to user show permission again
            {
                boolean hasPermission = hasAllPermissions();
                if (!hasPermission) {
                    finish();
                } else {
                    checkPowerSettings();
                }
            }
            break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code that makes onActivityResult ask for the storage permissions again.
     */
    private static final int REQUEST_STORAGE_PERMISSION_DENIED = 103;

    /**
     * Second step of the startup chain: battery saver on shows a dialog; off moves on to the Play
     * services check.
     */
    private void checkPowerSettings() {
        boolean isPowerSaveMode = AppUtils.isPowerSaveMode2(this);
        if (!isPowerSaveMode) {
            checkPlayServicesAndStart();
        } else {
            showBatterySaverDialog();
        }
    }

    /**
     * Third step. When Play services are missing, a dialog shows instead and startup resumes from
     * onActivityResult with code 434, or the app closes.
     */
    private void checkPlayServicesAndStart() {
        if (checkPlayServices()) {
            registerPushToken(context7);
            // When CommonUtil.flagEnabled is set, the settings request is skipped and the next
            // screen opens at once.
            if (CommonUtil.flagEnabled) {
                openNextScreen ();
            }
            else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The task opens the next screen itself when it finishes. Offline, the next
                    // screen opens at once with no update check.
                    new SettingsFetchTask().execute(new String[0][]);
                } else {
                    openNextScreen();
                }
            }
            // Runs after the branches above have started their work. If the activity was launched
            // by bringing an existing task to the front, the splash closes here too.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            }
        }
    }

    /**
     * Explains the battery saver problem. OK opens the battery saver settings with code 4534,
     * whose result rechecks power mode; Cancel, or any failure building the dialog, continues
     * startup anyway.
     */
    private void showBatterySaverDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context7);

            // set title
            alertDialogBuilder.setTitle(R.string.alert);

            // set dialog message
            alertDialogBuilder
                    .setMessage(getString(R.string.alert_msg) + getString(R.string.app_name) + " App's data. Go to settings and enable permissions or some functions may not work properly.")
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Returning from settings gives onActivityResult code 4534, which
                            // calls checkPowerSettings again, so the dialog reappears as long as
                            // saver mode stays on.
                            Intent startBatterySaver = new Intent("android.settings.BATTERY_SAVER_SETTINGS");
                            startActivityForResult(startBatterySaver, 4534);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        // Declining continues startup with battery saver still on.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            checkPlayServicesAndStart();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            checkPlayServicesAndStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes the startup chain from where it waited: 103 re-requests permissions, 4534
        // rechecks battery saver after the settings screen, and 434 rechecks Play services after
        // the error dialog.
        if (requestCode == REQUEST_STORAGE_PERMISSION_DENIED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestStoragePermissions();
                }
            });
        } else if (requestCode == 4534) {
            checkPowerSettings();
        } else if (requestCode == 434) {
            checkPlayServicesAndStart();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Final step of every route: language not chosen leads to language selection; no stored token
     * clears app data and shows the intro pager; otherwise the dashboard opens. The splash always
     * finishes afterwards.
     */
    private void openNextScreen() {
        Intent intent;
        if (localeManager.isLanguageSet()) {
            localeManager.setLocale(this, localeManager.getLanguage());
            // A token that is null, empty or only spaces counts as signed out.
            if (PrefsHelper.get("token", "") == null || PrefsHelper.get("token", "").trim().equalsIgnoreCase("")) {
                new AppDataCleaner().clearAppData(this);
                new AppDataCleaner().clearAppData(this,false);
                intent = new Intent(this, SplashPagerActivity.class);
            } else {
                // Passes 0 as "IsOfflineDataCalled" to the dashboard.
                intent = new Intent(this, DashboardActivity.class).putExtra("IsOfflineDataCalled", 0);
            }
        } else {
            intent = new Intent(this, LanguageSelectionActivity.class);
        }
        // The store-opening update buttons call this first, so the dashboard or pager sits under
        // the store page.
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Reuses the stored push key when there is one, writing it to both GcmMessageHandler and
     * PrefsHelper "push_key"; an empty key triggers a background registration.
     */
    private void registerPushToken(Context paramContext) {
        gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(this);
        gcmToken = GcmMessageHandler.getPushKey(paramContext);

        if (NetworkUtils.isEmptyString(gcmToken)) {
            fetchGcmTokenInBackground();
        } else {
            GcmMessageHandler.setPushKey(this, gcmToken);
            PrefsHelper.save("push_key", gcmToken);
            PrefsHelper.apply();
        }
    }


    /**
     * Registers for a push key on a new thread, because the register call blocks on the network.
     */
    private void fetchGcmTokenInBackground() {
        // Created on the calling (main) thread, so messages from the worker are handled there;
        // case 1 is sent when registration fails.
        Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (gcmInstance == null)
                        gcmInstance = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context7);

                    // Blocks until registration completes; an IOException skips the save, so the
                    // stored push key stays as it was.
                    gcmToken = gcmInstance.register(getString(R.string.gcm_sender_id));
                    GcmMessageHandler.setPushKey(SplashScreenActivity.this, gcmToken);
                    PrefsHelper.save("push_key", gcmToken);
                    PrefsHelper.apply();
                } catch (IOException e) {
                    messageHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        };
        (new Thread(runnable)).start();
    }

    /**
     * True only when Play services report SUCCESS. For a fixable problem it shows the library's
     * error dialog with request code 434; for an unfixable one it shows an alert whose OK closes
     * the app.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // The result for code 434 comes back through onActivityResult, which runs
                // checkPlayServicesAndStart again.
                googleApiAvailability.getErrorDialog(this, resultCode, 434).show();
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.alert);
                builder.setMessage(R.string.device_not_suppported);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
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
     * Decides whether the current user's role is covered by the server's "update_role" list. A
     * null response gives false; a missing, empty or "0" stored role gives true, so users without
     * a role are always prompted.
     */
    private boolean isUpdateRequiredForRole(JSONObject resultObject){
        boolean isUpdateRequired = false;
        if (resultObject != null){
            String versionRoles = resultObject.optString("update_role");
            // Entries are trimmed before comparing. Example: update_role "2, 5" with role "5"
            // splits to "2" and " 5", the trimmed " 5" equals "5", and the result is true.
            String roles[] = versionRoles.split(",");

            String role = PrefsHelper.get("role","0");
            // The role here comes from PrefsHelper, not from SessionPrefs, which the third update
            // branch reads.
            if (role == null || role.equalsIgnoreCase("") || role.equalsIgnoreCase("0")) {
                isUpdateRequired = true;
            }else{
                for (String roleItem : roles) {
                    if (roleItem.trim().equals(role)){
                        isUpdateRequired = true;
                    }
                }
            }
        }
        return isUpdateRequired;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The end of topAnimation chains the text animation with this same listener. The end
            // of that second animation opens the permission screen only while a permission is
            // missing and the splash is still open; otherwise the 3 s start-up routes alone. Below
            // API 23 every permission counts as granted.
            if (animation == topAnimation) {
                // The title slides in from the right only after the logo finishes, reusing this
                // listener so its own end reaches the branch below.
                Animation rightAnimation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.anim_right_center);
                animText.setAnimation(rightAnimation);
                animText.setVisibility(View.VISIBLE);
                rightAnimation.setAnimationListener(animationListener);
                rightAnimation.start();
            } else if (!isFinishing() && !hasAllPermissions()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(context7, AuthenticationPermissionActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    checkPowerSettings();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops one second after the activity stops, mirroring onPause's delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopVideo();
            }
        },1000);
        if (progressBar != null && progressBar.isShown())
            progressBar.setVisibility(View.GONE);
        // Cleared so a settings task still running does not touch the bar; onPreExecute checks for
        // null.
        progressBar = null;
    }

    @Override
    protected void onDestroy() {
        // Releases the Realm instance opened in onCreate; it is null only if onCreate never
        // reached the open.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Builds an android.resource URI for a file in res/raw of this package, such as the
     * "splash_bg" clip.
     */
    private Uri getSplashResourceUri(String resourceName) {
        return Uri.parse("android.resource://" + getPackageName() + "/raw/" + resourceName);
    }
}
