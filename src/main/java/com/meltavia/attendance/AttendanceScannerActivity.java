/*
 * Takes attendance by QR code. Each decoded code is saved in the default Realm as a
 * UserAttendanceRecord, with the session's user and institute ids and the local punch time, and
 * the sync card shows how many such records are waiting. Tapping sync turns the waiting records
 * into a JSON array and posts it with the session ids. When the server answers with status 0,
 * exactly the records that were sent are deleted. The camera starts in onResume and stops in
 * onPause, which is why the facing and flash choices live in fields and are applied again there. A
 * custom viewfinder draws a square frame with a text label under it.
 */
package com.meltavia.attendance;

import android.content.Context;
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
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.model.UserAttendanceRecord;
import com.meltavia.activity.BaseActivity;
import com.meltavia.webserviceConstant.MyApplication;
import com.meltavia.webview.WebViewIntentFactory;
import com.google.zxing.Result;
import com.myclasscampus.meltavia.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private String scannedText;
    /**
     * Passed straight to startCamera as the camera id, both on a switch and in onResume.
     */
    private int cameraFacing = 0;
    private boolean flashOn;
    private ZXingScannerView scannerView;
    private RelativeLayout switchCameraLayout, flashLayout;
    private ImageView flashIcon;
    private CardView syncCard, viewReportCard;
    private TextView syncCountLabel;
    /**
     * Created on the first scan so later scans reuse it, and released in onDestroy.
     */
    private ToneGenerator toneGen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_finder_scanner);
        setupToolbar();
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.UserAttendance));

        ViewGroup contentFrame = findViewById(R.id.content_frame);

        syncCard = findViewById(R.id.cv_sync);
        syncCountLabel = findViewById(R.id.tv_sync_count_lbl);

        viewReportCard = findViewById(R.id.cv_view_report);

        switchCameraLayout = findViewById(R.id.rl_switch_camera);
        flashLayout = findViewById(R.id.rl_flash);

        flashIcon = findViewById(R.id.iv_flash);

        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new ScannerView(context);
            }
        };

        contentFrame.addView(scannerView);

        bindClickListeners();

        // Runs after bindClickListeners has made the sync card visible, so the card is hidden
        // again when no records are waiting.
        refreshSyncState();
    }

    private void bindClickListeners() {

        syncCard.setVisibility(View.VISIBLE);
        viewReportCard.setVisibility(View.VISIBLE);

        syncCard.setOnClickListener(this::onSyncClick);
        viewReportCard.setOnClickListener(this::onViewReportClick);
        switchCameraLayout.setOnClickListener(this::onSwitchCameraClick);
        flashLayout.setOnClickListener(this::onFlashClick);
    }

    private void onSyncClick(View view) {
        syncAttendance();
    }

    private void onViewReportClick(View view) {
        new WebViewIntentFactory().buildIntent(this, 3);
    }

    private void onSwitchCameraClick(View view) {
        // The value toggles between 0 and 1, and the camera restarts with it, as onResume starts it.
        if (cameraFacing == 0)
            cameraFacing = 1;
        else
            cameraFacing = 0;
        scannerView.stopCamera();
        scannerView.startCamera(cameraFacing);
    }


    private void onFlashClick(View view) {
        if (!flashOn) {
            flashOn = true;
            flashIcon.setImageResource(R.drawable.ic_flash_on_black_24dp);
        } else {
            flashOn = false;
            flashIcon.setImageResource(R.drawable.ic_flash_off_black_24dp);
        }

        // Applies the new flash state to the running camera; onResume applies flashOn again after
        // each restart.
        scannerView.setFlash(flashOn);
    }

    private void refreshSyncState() {

        int syncCount = getSyncCount();

        Log.i("@@@Response", "checkSyncData() called : " + syncCount);

        if (syncCount > 0) {
            syncCard.setVisibility(View.VISIBLE);
            syncCountLabel.setText("(" + syncCount + ")");
            pulseView(syncCountLabel);
        } else {
            syncCard.setVisibility(View.GONE);
            syncCountLabel.setText("");
        }
    }

    /**
     * With REVERSE mode and a repeat count of 5 the fade plays six times, alternating 0 to 1 and 1
     * to 0, for about 600 ms after the 20 ms offset.
     */
    private void pulseView(TextView v) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(100); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(5);
        v.startAnimation(anim);
    }

    private int getSyncCount() {
        RealmResults<UserAttendanceRecord> queryResult = queryAttendance();
        return queryResult.size();
    }

    /**
     * Deletes, in one write transaction, only the records listed when the upload began, then
     * updates the waiting count.
     */
    private void deleteSyncedRecords(final List<UserAttendanceRecord> sent) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (UserAttendanceRecord record : sent)
                    record.deleteFromRealm();
                refreshSyncState();
            }
        });
    }

    /**
     * Waiting records are filtered by the session's user and institute, so records saved under
     * another login are not counted, sent or deleted here.
     */
    private RealmResults<UserAttendanceRecord> queryAttendance() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UserAttendanceRecord> qResult = realm.where(UserAttendanceRecord.class)
                .equalTo("loginUserId", AppUtils.SessionPrefs.getUserId())
                .equalTo("instituteId", AppUtils.SessionPrefs.getInstituteId())
                .findAll();

        return qResult;
    }

    /**
     * Each waiting record becomes an object with "unique_id" and "punch_time", both turned into
     * strings, at the same index as in the query result.
     */
    private void syncAttendance() {
        RealmResults<UserAttendanceRecord> qResult = queryAttendance();

        JSONArray jData = new JSONArray();
        for (int i = 0; i < qResult.size(); i++) {
            JSONObject jAttendance = new JSONObject();

            try {
                jAttendance.put("unique_id", "" + qResult.get(i).getUserUniqueId());
                jAttendance.put("punch_time", "" + qResult.get(i).getPunchTime());

                jData.put(i, jAttendance);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String data = jData.toString();
        Log.i("@@@Response", "Data : " + data);
        // The live results are copied into an ArrayList. Scans saved while the request is in
        // flight are therefore not in that list and are not deleted when the upload succeeds.
        uploadAttendance(data, new ArrayList<>(qResult));
    }

    @Override
    public void onResume() {
        super.onResume();

        scannerView.setResultHandler(this);
        // The camera was stopped in onPause, so it restarts here with the chosen camera, and flash
        // and autofocus are set again.
        scannerView.startCamera(cameraFacing);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        if (toneGen != null) {
            toneGen.release();
            toneGen = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Gives feedback for each scan: 500 ms of vibration (through VibrationEffect on API 26 and
        // above) and a 2000 ms tone.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }

        if (toneGen == null) {
            toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        }
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 2000);

        scannedText = rawResult.getText();
        saveScan();

        // The scanner sends no further results until resumeCameraPreview is called, so the next
        // code is read only after this 500 ms wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(AttendanceScannerActivity.this);
            }
        }, 500);

    }

    private void saveScan() {

        Realm realm = Realm.getDefaultInstance();

        // A new id is one more than the largest stored id: stored ids 0 to 4 give 5. With no
        // records, max returns null, the intValue call throws, the catch swallows it and the id
        // stays 0.
        int id = 0;
        try {
            id = realm.where(UserAttendanceRecord.class).max("id").intValue() + 1;
        } catch (Exception ex) {
        }

        // The punch time is the device's local time, as year-month-day with a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar =  Calendar.getInstance();
        String dateString  = formatter.format(calendar.getTime());
        Log.i("@@@Response", "Current Time : " + dateString);


        final UserAttendanceRecord record = new UserAttendanceRecord();
        record.setRecordId(id);
        record.setLoginUserId(AppUtils.SessionPrefs.getUserId());
        record.setInstituteId(AppUtils.SessionPrefs.getInstituteId());
        record.setUserUniqueId(scannedText);
        record.setPunchTime(dateString);

        // Begins a transaction only if none is open on this instance; the commit below closes it
        // in either case.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        realm.copyToRealm(record);
        realm.commitTransaction();

        AppUtils.showToast("Scanned : " + scannedText);

        // Updates the badge so it includes this new scan.
        refreshSyncState();
    }

    private void uploadAttendance(String data, final List<UserAttendanceRecord> sent) {
        // Sends the JSON array plus the session's user and institute ids as request parameters.
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        params.put("inst_user_id", AppUtils.SessionPrefs.getUserId());
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());

        AppUtils.logRequest("callWebServiceQr", "https://attendance-server.example/api/store_attendance_qr", params);

        showProgress();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://attendance-server.example/api/store_attendance_qr", params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                Log.d("callWebServiceQr", "callWebServiceQr : onResponse: >> " + response.toString());
                // A status of 0 means success, and only then are the records sent deleted. A
                // failed or erroring upload keeps them for the next sync.
                if (response.optInt("status") == 0) {
                    hideProgress();

                    deleteSyncedRecords(sent);

                    Toast.makeText(AttendanceScannerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    hideProgress();
                    Toast.makeText(AttendanceScannerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network or server error the records stay in Realm, so the badge still
                // counts them and the next sync sends them again.
                hideProgress();
                error.printStackTrace();
            }
        });

        // Allows a 300000 ms (five-minute) timeout with two retries and a backoff multiplier of
        // 1.0, so one request can be tried up to three times with the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(300000,
                2,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "callWebServiceQr");
    }

    /**
     * A viewfinder with a square frame. It holds a white, antialiased 40 sp paint and draws a
     * label with it under the frame on every draw.
     */
    private static class ScannerView extends ViewFinderView {
        public final Paint paint;

        public ScannerView(Context context) {
            super(context);

            paint = new Paint();

            initPaint();
        }

        private void initPaint() {
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            // Converts 40 sp to pixels for this display; at a text scale of 3, for example, that
            // is 120 px.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics());
            paint.setTextSize(textSize);

            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawLabel(canvas);
        }

        private void drawLabel(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            // With a framing rect, the text baseline sits one text height plus 10 px below the
            // rect's bottom, aligned with its left edge. For example, a bottom of 800 and a text
            // size of 120 put it at 930.
            if (framingRect != null) {
                tradeMarkTop = framingRect.bottom + paint.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - paint.getTextSize() - 10;
            }
            canvas.drawText("", tradeMarkLeft, tradeMarkTop, paint);
        }
    }
}
