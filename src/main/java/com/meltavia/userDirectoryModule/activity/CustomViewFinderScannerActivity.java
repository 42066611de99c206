/*
 * Runs a full-screen QR scanner. For each decoded code it vibrates, beeps and posts the code with
 * the session's institute id to the user-by-QR endpoint; a status 0 reply opens
 * UserProfileActivity for the matched user. onCreate builds a ZXingScannerView whose view finder
 * is replaced by ScannerOverlayView, and onResume and onPause start and stop the camera each time
 * the screen is shown or hidden. The flash tile toggles flashOn, which onResume applies again.
 * handleResult stores the text in scannedCode for fetchUserByQr and re-arms scanning two seconds
 * later, and onDestroy cancels queued lookups by tag and releases the tone generator.
 */
package com.meltavia.userDirectoryModule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.SearchUserUsingQrModel;
import com.meltavia.userDirectoryModule.base.BaseUserDirectoryActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.myclasscampus.meltavia.R;

import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

public class CustomViewFinderScannerActivity extends BaseUserDirectoryActivity implements ZXingScannerView.ResultHandler {
    /**
     * Label size in scale-independent pixels; ScannerOverlayView converts it with the display
     * metrics, so it follows the user's font scale.
     */
    private static final float TEXT_SIZE_SP = 40;
    private ZXingScannerView scannerView;
    /**
     * Camera index passed to startCamera on every resume.
     */
    private int cameraId = 0;
    /**
     * Text of the most recent scan; handleResult sets it just before fetchUserByQr reads it for
     * the request body.
     */
    private String scannedCode;
    /**
     * Kept here, outside the scanner view, so the chosen flash state survives onPause, which stops
     * the camera, and is applied again in onResume.
     */
    private boolean flashOn;
    private RelativeLayout flashLayout;
    private ImageView flashImage;
    private SearchUserUsingQrModel qrUserModel;
    /**
     * Created on the first scan and reused for later ones; released and set to null in onDestroy.
     */
    private ToneGenerator toneGenerator;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_custom_view_finder_scanner);

        initContext();

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        flashLayout = (RelativeLayout) findViewById(R.id.rl_flash);
        flashImage = (ImageView) findViewById(R.id.iv_flash);
        // Anonymous subclass whose only job is to swap the library's default view finder for
        // ScannerOverlayView.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new ScannerOverlayView(context);
            }
        };
        contentFrame.addView(scannerView);

        flashLayout.setOnClickListener(view -> toggleFlash(view));
    }

    /**
     * Flips flashOn, swaps the icon to match, and applies the new state to the running camera.
     */
    private void toggleFlash(View view) {
        if (!flashOn) {
            flashOn = true;
            flashImage.setImageResource(R.drawable.ic_flash_on_black_24dp);
        } else {
            flashOn = false;
            flashImage.setImageResource(R.drawable.ic_flash_off_black_24dp);
        }
        scannerView.setFlash(flashOn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume because onPause stops the camera; setFlash restores the flash state
        // the user left, and autofocus is turned on for each new camera session.
        scannerView.setResultHandler(this);
        scannerView.startCamera(cameraId);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Cancels every lookup still queued under the tag fetchUserByQr uses, so a late reply
        // cannot open a profile screen after this activity is gone.
        MyApplication.getInstance().getRequestQueue().cancelAll("callWebServiceQr");
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {

        // Haptic feedback for 500 ms; API 26 and later take a VibrationEffect, older releases take
        // a plain duration.
        Vibrator myVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myVibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            myVibrator.vibrate(500);
        }

        // Created lazily on the music stream at volume 100, then reused for each later scan.
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        }
        toneGenerator.startTone(88, 2000);

        scannedCode = rawResult.getText();

        fetchUserByQr();

        // Wait 2 seconds to resume the preview.
        Handler handler = new Handler();
        // The scanner view stops delivering results after a decode, so resumeCameraPreview hands
        // it this activity again; until this runs, no new code is reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(CustomViewFinderScannerActivity.this);
            }
        }, 2000);
    }

    private void fetchUserByQr() {
        // Request body: the scanned code plus the institute id from the session prefs.
        Map<String, String> map = new HashMap<>();
        map.put("unique_code", scannedCode);
        map.put("institute_id", AppUtils.SessionPrefs.getInstituteId());

        AppUtils.logRequest( "callWebServiceQr", "https://portal.example/api/user_by_qr", map);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/user_by_qr", map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("callWebServiceQr", "callWebServiceQr : onResponse: >> " + response.toString());
                // Status 0 marks a match: the whole response is mapped to SearchUserUsingQrModel,
                // and its data's user id and name go as extras to UserProfileActivity. Any other
                // status shows the server's msg text.
                if (response.optInt("status") == 0) {
                    Gson gsonObject = new Gson();
                    qrUserModel = gsonObject.fromJson(response.toString(), SearchUserUsingQrModel.class);

                    Intent intent = new Intent(CustomViewFinderScannerActivity.this, UserProfileActivity.class);
                    intent.putExtra("STUDENT_ID_FROM_QR", qrUserModel.getData().getUser_id());
                    intent.putExtra("STUDENT_NAME_FROM_QR", qrUserModel.getData().getName());
                    startActivity(intent);

                } else {
                    Toast.makeText(CustomViewFinderScannerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures are only printed, so the user sees no message and can
                // simply scan again.
                error.printStackTrace();
            }
        });
        // Timeout of 300 s with up to 2 retries; backoff multiplier 1 makes each retry's timeout
        // grow by its own value, so the attempts wait 300 s, 600 s, then 1200 s.
        request.setRetryPolicy((new DefaultRetryPolicy(5 * 60 * 1000, 2, 1)));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceQr");
    }

    private static class ScannerOverlayView extends ViewFinderView {
        public final Paint textPaint = new Paint();

        {
            // Instance initializers run right after the ViewFinderView constructor returns, so
            // getResources works here and the paint is ready before the first onDraw.
            setupPaint();
        }

        public ScannerOverlayView(Context context) {
            super(context);
        }

        private void setupPaint() {

            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            // Converts 40 sp to pixels; on a display with a scaled density of 3 this gives 120 px.
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TEXT_SIZE_SP, getResources().getDisplayMetrics());
            textPaint.setTextSize(textPixelSize);

            // Asks the base finder for a square framing rectangle.
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawn after the base finder so the label sits on top of its mask and frame.
            drawScanLabel(canvas);
        }

        private void drawScanLabel(Canvas canvas) {
            float textX, textY;
            Rect framingRect = getFramingRect();
            if (framingRect != null) {
                textX = framingRect.left;
                // The baseline sits one text height plus 10 px below the frame; with a frame
                // bottom of 800 and 120 px text it lands at 930.
                textY = framingRect.bottom + textPaint.getTextSize() + 10;
            } else {
                textX = (canvas.getHeight() - textPaint.getTextSize() - 10);
                textY = 10;
            }
            canvas.drawText("", textX, textY, textPaint);
        }
    }
}
