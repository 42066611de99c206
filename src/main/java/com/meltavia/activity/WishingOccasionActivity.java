/*
 * Plays a full-screen greeting: a background image, looping audio, a blinking title and a
 * description typed out character by character. The text comes from a JSON "message" extra when
 * there is one; otherwise it is fetched from the server for the "id" extra. Audio plays in
 * onResume and pauses in onPause. onDestroy releases the player and sets blinkStopped, which ends
 * the blink loop.
 */
package com.meltavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.UserSession;
import com.meltavia.common.widget.TypeWriterTextView;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class WishingOccasionActivity extends BaseActivity {


    private static final String TAG = WishingOccasionActivity.class.getSimpleName();
    /**
     * Holds this activity; fetchWishDetails uses it to own the progress dialog.
     */
    private Activity activity4;
    private String birthdayId = "";
    private TypeWriterTextView typeWriterText;
    private ImageView imgBackground;
    private MediaPlayer mediaPlayer;
    private TextView txtInstituteName;
    private TextView txtWishTitle;
    private TextView txtUserName;
    private String wishTitle;
    private String wishDescription;
    private String instituteName;
    private String userName;
    /**
     * Written by onDestroy and read by the blink toggle; both run on the main thread.
     */
    private boolean blinkStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wising_occasion);
        initViews();

    }

    private void initViews() {

        activity4 = this;
        txtInstituteName = (TextView) findViewById(R.id.txtInstituteName);
        txtWishTitle = (TextView) findViewById(R.id.txtWishTitle);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        typeWriterText = (TypeWriterTextView) findViewById(R.id.typeWriterTextView);
        typeWriterText.setText("");
        // Set before any text is animated; showWishDetails starts the animation later.
        typeWriterText.setCharacterDelay(100);
        imgBackground = (ImageView) findViewById(R.id.imageView);
        Glide.with(this).load(R.drawable.funk).into(imgBackground);
        // The player is only prepared here; sound begins when onResume calls start.
        mediaPlayer = MediaPlayer.create(this, R.raw.mp);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(100, 100);

        // A message that is not valid JSON returns early, so blinkTitle never starts for that
        // screen.
        if (getIntent().hasExtra("message")){
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("message"));
                showWishDetails(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

        }else {
            // Null when the "id" extra is absent.
            birthdayId = getIntent().getStringExtra("id");
            fetchWishDetails();

        }

        // Starts at once, whether or not the fetched details have arrived yet.
        blinkTitle();
    }

    /**
     * All four keys are read before any view is set, so one missing key throws at its getString
     * and leaves every view unchanged.
     */
    private void showWishDetails(JSONObject jsonObject) {

        try {
            wishTitle = jsonObject.getString("wish_title");
            wishDescription = jsonObject.getString("wish_description");
            instituteName = jsonObject.getString("institute_name");
            userName = jsonObject.getString("user_name");

            txtInstituteName.setText(instituteName);
            txtUserName.setText(userName);
            txtWishTitle.setText(wishTitle);
            typeWriterText.animateText(wishDescription);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Toggles the title's visibility every second, until the activity is destroyed.
    private void blinkTitle() {

        // The Handler is created on the calling thread, here the main thread, so each toggle runs
        // on the UI thread. Each tick starts a new thread that sleeps 1000 ms, posts the toggle,
        // and the toggle calls blinkTitle again. The loop stops once the activity is destroyed.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // An interrupted sleep is ignored and the toggle is still posted.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, so it sees the flag set by onDestroy on that
                        // same thread.
                        if (blinkStopped) {
                            return;
                        }

                        if (txtWishTitle.getVisibility() == View.VISIBLE) {
                            txtWishTitle.setVisibility(View.INVISIBLE);
                        } else {
                            txtWishTitle.setVisibility(View.VISIBLE);
                        }
                        blinkTitle();
                    }
                });
            }
        }).start();
    }

    /**
     * Starting after a pause resumes from the paused position, so audio plays only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        blinkStopped = true;
        // Released and set to null so that later onResume or onPause calls skip the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void fetchWishDetails() {
        // A one-element array lets both listener classes reach the dialog from a final local; each
        // listener dismisses it.
        final ProgressDialog[] pDialog = {AppUtils.showProgressDialog(activity4, "Loading...")};
        pDialog[0].show();
        Map<String, String> params = new HashMap<>();
        // The user id is read from the "institute_user_id" preference, falling back to
        // UserSession's id; the institute id falls back to an empty string.
        params.put("user_id", PrefsHelper.get("institute_user_id", new UserSession(this).getUserId()));
        params.put("institute_id", PrefsHelper.get("institute_id", ""));
        // String concatenation turns a null id into the text "null".
        params.put("birthday_id", ""+birthdayId);
        AppUtils.logRequest(TAG, "https://portal.example/api/birthday_detail", params);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/birthday_detail", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "onResponse: >> " + response.toString());
                        if(pDialog[0] != null)
                            pDialog[0].dismiss();
                        // optInt gives 0 when "status" is missing or not a number, so such replies
                        // take the same path as status 0. Any other status only dismisses the
                        // dialog.
                        int status = response.optInt("status");
                        if (status == 0) {
                            try {

                                // Reparses a copy of the response and passes its "data" object to
                                // showWishDetails; a missing "data" is only logged.
                                JSONObject responseObject = new JSONObject(String.valueOf(response));
                                JSONObject data = responseObject.getJSONObject("data");
                                showWishDetails(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request is only logged, so the text views stay blank.
                Log.i(TAG, "onErrorResponse: " + error);
                if(pDialog[0] != null)
                    pDialog[0].dismiss();

            }
        });
        // The timeout is 300000 ms with 2 retries. Volley adds timeout times multiplier to the
        // timeout after each failed attempt, so a multiplier of 1 doubles it: the three attempts
        // wait 300 s, 600 s and 1200 s.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 2, 1f));
        // Queued on the application's shared request queue under this tag.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq,
                "callWebServiceGetNotificationData");
    }
}
