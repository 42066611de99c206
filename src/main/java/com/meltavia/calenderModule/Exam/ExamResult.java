/*
 * Shows one exam's result for the signed-in user. loadResult either posts the user, exam and
 * institute ids to the exam-result endpoint or, with no network, reads a cached response from
 * prefs, and then passes the JSON to showResult. showResult uses server flags to show or hide the
 * top-five strip and the rank line, caches the response by exam id, and hands the first summary
 * entry to showSummary and the "top-5" array to showTopFive. The share button stacks a screenshot
 * of the window over the institute name, rescales it, saves it as a PNG in the cache and opens
 * ShareResultActivity. When the launching intent names an institute other than the stored one,
 * checkInstitute shows a dialog that must be answered: it either switches institute and restarts
 * at the dashboard or closes this screen.
 */
package com.meltavia.calenderModule.Exam;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.Utils.InstituteChangeHelper;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.chart.ChartSegment;
import com.meltavia.chart.PieView;
import com.meltavia.classroom.Test.ShareResultActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.NetworkUtils;
import com.meltavia.common.UserSession;
import com.meltavia.common.utils.CircleImageView;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network request in loadResult uses its own anonymous listeners, so its replies go to those
 * and not to the activity-level onResponse and onErrorResponse declared here.
 */
public class ExamResult extends BaseActivity implements View.OnClickListener,Response.ErrorListener, Response.Listener {
    private static final String TAG = ExamResult.class.getSimpleName();
    /**
     * One cache-backed loader is shared by the summary avatar and every top-five avatar.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getCacheQueue();

    private CircleImageView userImage;
    private TextView nameView, percentageView, rankView, scoreView;
    private Button shareButton;
    /**
     * This stays null when the intent has no "examId" extra, and null is then what loadResult
     * sends as exam_id.
     */
    private String examId;
    private PieView pieChart;
    private SeekBar percentileBar;
    private HorizontalScrollView topFiveScroll;
    /**
     * Assigned only by checkInstitute when the institute ids differ. showInstituteDialog and its
     * button handlers all read it, so it must be set before showInstituteDialog runs.
     */
    private LinearLayout topFiveContainer; private Dialog instituteDialog;
    private TextView dialogMessage;
    private Button changeInstituteButton;
    private Button cancelButton;


    @Override
    public void onResponse(Object o) {
        // The cast throws ClassCastException for any payload that is not a JSONObject.
        onResultReceived((JSONObject) o);
    }

    public void onResultReceived(JSONObject o) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CommonUtil.logAnalyticsEvent("Result detail page");

        if (getIntent().getStringExtra("examId") != null)
            examId = getIntent().getStringExtra("examId");
        // This can run before the views are looked up, because it only builds and shows a dialog
        // and touches none of the activity's own views.
        checkInstitute(getIntent().getStringExtra("I_id"));
        pieChart = (PieView) findViewById(R.id.circularSeekBar1);
        percentileBar = (SeekBar) findViewById(R.id.sbPercntileLeader);
        // Consume all touches so the user cannot drag the bar
        percentileBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        userImage = (CircleImageView) findViewById(R.id.ivUserImgLeader);
        nameView = (TextView) findViewById(R.id.tvUserNameLeader);
        percentageView = (TextView) findViewById(R.id.totalQuestionLeader);
        rankView = (TextView) findViewById(R.id.tvUserRankLeader);
        topFiveScroll = (HorizontalScrollView) findViewById(R.id.hsv);
        scoreView = (TextView) findViewById(R.id.tvScoreLeader);
        shareButton = (Button) findViewById(R.id.btShareLeader);
        topFiveContainer = (LinearLayout) findViewById(R.id.llTopFive);
        shareButton.setOnClickListener(this);
        // This must stay after the findViewById calls. With no network, loadResult calls
        // showResult synchronously, and that writes into these views. The request is sent even
        // while the institute dialog from checkInstitute is open. It uses the institute_id stored
        // in prefs, not the I_id extra.
        loadResult();

    }




    /**
     * Draws the given text onto a copy of the seek-bar thumb image so the thumb shows the
     * percentage. The text is centred across the width and drawn at a fixed baseline taken from a
     * dimension resource.
     */
    private BitmapDrawable createTextThumb(String b) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seeck_bar_full3);
        // Bitmaps decoded from resources are immutable by default, and a Canvas needs a mutable
        // bitmap. The ARGB_8888 copy makes drawing possible.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        paint.setTextSize(getResources().getDimension(R.dimen.seek_text));
        paint.setColor(getResources().getColor(R.color.black));

        int textWidth = (int) paint.measureText(b);
        // This centres the text across the width. For example, a 120 px thumb with 40 px of text
        // gives x = (120 - 40) / 2 = 40.
        int x = (bitmap.getWidth() - textWidth) / 2;
         // This is the text baseline read from a dimension resource, not a value computed to
         // centre the text vertically.
         int y = (int) getResources().getDimension(R.dimen.text_seek_y);
        canvas.drawText(b, x, y, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }


    public void loadResult() {

        // Online, the server result is always fetched fresh. The cached copy is read only when no
        // network is available.
        if (NetworkUtils.isNetworkAvailable(ExamResult.this)) {
            UserSession session = new UserSession(ExamResult.this);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", session.getUserId());
            params.put("exam_id", examId);
            // The institute id comes from prefs, so after an institute switch the request follows
            // the newly stored id.
            params.put("i_id", PrefsHelper.getString("institute_id", ""));
            // Both listeners dismiss this progress dialog. On success it is dismissed before the
            // result is rendered.
            UiUtils.showProgress(ExamResult.this,getString(R.string.get_data));
            Log.e(TAG, "getResultDats: URL" + "https://campus-portal.example/api/examscheduler/" + "get_exam_result" + "| params:" + params);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://campus-portal.example/api/examscheduler/" + "get_exam_result", params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e(TAG, "EXAM_RESULT:Response: " + response);
                    UiUtils.dismissProgress();
                    // A status of 0 means success. A null response, a missing status or any other
                    // value shows the no-exam toast and leaves the views as inflated.
                    if (response != null && response.optInt("status") == 0) {
                        showResult(response);
                    } else {
                        Toast.makeText(ExamResult.this, R.string.no_exam_found, Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UiUtils.handleVolleyError(error, ExamResult.this);
                    UiUtils.dismissProgress();
                }
            });

            // A 20 second timeout with 0 retries means the request is tried exactly once before
            // the error listener fires.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "Result List");
        } else {
            // If nothing is cached, parsing the empty default throws JSONException and offlineJson
            // stays null. The no-exam toast is then shown.
            String offlineResult = PrefsHelper.getString("exam_result_offline" + getIntent().getStringExtra("examId"), "");
            JSONObject offlineJson = null;
            try {
                offlineJson = new JSONObject(offlineResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (offlineJson != null) {
                showResult(offlineJson);
            } else {
                Toast.makeText(ExamResult.this, R.string.no_exam_found, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fills the rank, score, percentage, percentile bar, pie chart and avatar from one summary
     * entry. A blank or missing Obtain_marks counts as absent, and role "4" in prefs selects the
     * parent wording.
     */
    public void showSummary(JSONObject summary, int totalMarks,String totalStudents) {
        try {
            boolean isParent=PrefsHelper.getString("role","0").equalsIgnoreCase("4");
            if(summary.optString("Obtain_marks").trim().equalsIgnoreCase("")){
                if(isParent){
                    rankView.setText(Html.fromHtml(getString(R.string.your_child_absent_in_this_exam)));
                }else {
                    rankView.setText(R.string.you_were_absent_for_this_exam);
                }

            }else {
                // For example, rank 3 with totalStudents "40" renders "Your Rank 3", then the
                // out_of_marks string, then "40", all in green. For a parent, "Your" is replaced
                // by the stored userName1 followed by "'s".
                rankView.setText(Html.fromHtml(""+(isParent?PrefsHelper.getString("userName1","")+"'s":"Your")+" Rank <font color=#33a057>" + summary.optInt("my_rank") +getString(R.string.out_of_marks)+totalStudents+
                        "</font> <font color=#296da7></font>"));
            }
            // The bar is touched only when the key exists. Otherwise it keeps its previous thumb
            // and progress.
            if (summary.has("percentage")) {
                // The thumb text shows the final percentage at once, while the animation below
                // moves the bar from 0 up to that value.
                percentileBar.setThumb(createTextThumb("" + summary.optInt("percentage")));
                percentileBar.setProgress(summary.optInt("percentage"));
                percentileBar.setMax(100);
                // This counts from 0 to the percentage over 1000 ms and sets the progress on each
                // frame, so the bar visibly fills after being set straight to its final value.
                ValueAnimator animator= ValueAnimator.ofInt(0,summary.optInt("percentage"));
                animator.setDuration(1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value= (Integer) animation.getAnimatedValue();
                            percentileBar.setProgress(value);
                    }
                });
                animator.start();

            }
            nameView.setText(summary.optString("name"));
            if(summary.optString("Obtain_marks").trim().equalsIgnoreCase("")){
                if(isParent){
                    scoreView.setText(Html.fromHtml(getString(R.string.your_child_absent_in_this_exam)));
                }else {
                    scoreView.setText(R.string.you_were_absent_for_this_exam);
                }

            }else {
                // For example, Obtain_marks "35" with totalMarks 50 shows "Your Score :", a line
                // break, then "35/50".
                scoreView.setText((isParent?PrefsHelper.getString("userName1","")+" 's":"Your")+" Score : \n"+summary.optString("Obtain_marks")+"/"+totalMarks);
            }
            // optInt gives 0 when the key is missing, so "0%" is shown in that case, and the
            // percentage is also shown for an absent student.
            percentageView.setText(" "+summary.optInt("percentage")+"%");
            showScoreChart(totalMarks,summary.optDouble("Obtain_marks"));
            userImage.setImageUrl(summary.optString("profile_pic"), imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one photo element per entry and appends it to topFiveContainer. Anything already in
     * the container stays, so a second call adds a second set.
     */
    public void showTopFive(JSONArray array) {
        for (int j = 0; j < array.length(); j++) {
            LinearLayout customLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.result_photo_element, null);
            customLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 300, 3, 3);
            params.weight = 1;
            // Alternate entries between top and bottom alignment
            if (j % 2 == 0) {
                // Even indexes (0, 2, 4) hang from the top with a 10 px top margin, and odd
                // indexes sit at the bottom with a 10 px bottom margin, giving a zigzag row.
                params.setMargins(0, 10, 0, 0);

                params.gravity = Gravity.TOP;
            } else {
                params.gravity = Gravity.BOTTOM;
                params.setMargins(0, 0, 0, 10);
            }

            customLayout.setLayoutParams(params);
            CircleImageView imageView = (CircleImageView) customLayout.findViewById(R.id.ivUserImgLeader);
            imageView.setDefaultImageResId(R.drawable.ic_user_class);
            imageView.setImageUrl(array.optJSONObject(j).optString("profile_pic"), imageLoader);

            ImageView rankImage = (ImageView) customLayout.findViewById(R.id.ivImgLeader);
            // Only ranks 1 to 5 get a badge image. A missing rank or any other value leaves the
            // badge view as the layout defines it.
            if (array.optJSONObject(j).has("rank")) {
                switch (array.optJSONObject(j).optInt("rank")) {
                    case 1:
                        rankImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.first));
                        break;
                    case 2:
                        rankImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.second));
                        break;
                    case 3:
                        rankImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.third));
                        break;
                    case 4:
                        rankImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.forth));
                        break;
                    case 5:
                        rankImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.fifth));
                        break;
                }


            }
            TextView name = (TextView) customLayout.findViewById(R.id.tvNameLeader);
            name.setTextSize(10);
            name.setText(array.optJSONObject(j).optString("name"));
            Log.e(TAG, "topFive: " + array.optJSONObject(j).optString("name"));
            TextView marks = (TextView) customLayout.findViewById(R.id.tvPerLeader);
            // Marks are shown as the raw string from the server, with no total.
            marks.setText(array.optJSONObject(j).optString("Obtain_marks"));
            topFiveContainer.addView(customLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // The share button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.btShareLeader:
                CommonUtil.logAnalyticsEvent("Student Result Share");
                // Screenshot of the screen with the institute name drawn below it
                Bitmap collegeLogoBitmap = stackBitmaps(captureView(getWindow().getDecorView()), createTextBitmap(ExamResult.this,
                        PrefsHelper.getString("institute_name", ""), 50));
                final Intent intent = new Intent(ExamResult.this, ShareResultActivity.class);
                // The image is scaled to a fixed 1200 px width, and its height is derived from the
                // aspect ratio. For example, a 1080x2460 stack gives a ratio of 0.439 and a height
                // of 2733, and with 50 subtracted it is drawn at 1200x2683, slightly squashed.
                int x = 1200;
                float ratio = (float) collegeLogoBitmap.getWidth() / (float) collegeLogoBitmap.getHeight();
                int newHeight = Math.round(x / ratio);

                Bitmap rescaledBitmap = Bitmap.createScaledBitmap(collegeLogoBitmap, x, newHeight -50, false);
                // PNG is lossless, so the quality value 100 has no effect. The image travels to
                // ShareResultActivity in a file: as bytes in the intent it can pass the size a
                // screen start may carry.
                File picture = new File(getCacheDir(), "share_result.png");
                // try-with-resources closes the stream. If writing fails, the error is only logged
                // and the share screen still opens with the same path.
                try (FileOutputStream stream = new FileOutputStream(picture)) {
                    rescaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                boolean isParent=PrefsHelper.getString("role","0").equalsIgnoreCase("4");
                // The share text uses test_name, which showResult saves; before any result has
                // been shown it falls back to "Name". The app's store link is built from
                // getPackageName().
                intent.putExtra("text",getString(isParent?R.string.my_child_result_card_for:R.string.this_is_my_result_card_for)+PrefsHelper.getString("test_name", "Name")+getString(R.string.test_in)+getResources().getString(R.string.app_name)+getString(R.string.app_)+"\n"+" "+"\n"+
                        getString(R.string.download_app)+"https://play.google.com/store/apps/details?id=" + getPackageName());

                // Only the file path is passed; ShareResultActivity reads the image back from the
                // cache file.
                intent.putExtra("picture", picture.getPath());

                startActivity(intent);

                break;
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Renders a view at its current laid-out size into a new ARGB bitmap. A view with zero width
     * or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {
        // Get the exact size of the view within the screen
        int height = view.getHeight();
        int width = view.getWidth();

        Bitmap renderedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(renderedBitmap);

        // Draw the view into the bitmap
        view.draw(canvas);

        // Return rendered bitmap
        return renderedBitmap;
    }

    /**
     * Places the lower bitmap directly under the upper one in a new bitmap as wide as the upper.
     * For example, a 1080x2400 screenshot over a 700x60 text image gives a 1080x2460 result, with
     * the text stretched to 1080 px.
     */
    public static Bitmap stackBitmaps(Bitmap upper, Bitmap lower) {
        int width = upper.getWidth();
        int height = upper.getHeight() + lower.getHeight();
        // Create a new bitmap
        Bitmap returnBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Attach both bitmap's to the canvas
        Canvas canvas = new Canvas(returnBitmap);

        canvas.drawBitmap(upper, 0, 0, (Paint) null);
        // Lower bitmap is stretched to the upper one's width
        canvas.drawBitmap(Bitmap.createScaledBitmap(lower,width,lower.getHeight(),false), 0, upper.getHeight(), null);


        // Return the bitmap
        return returnBitmap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back key. The event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a bitmap just big enough for one line of dark red text at the given pixel size. Width
     * is the measured text width and height is ascent plus descent, both rounded to the nearest
     * pixel.
     */
    public static Bitmap createTextBitmap(final Activity context, final String string, final float size) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(size);
        textPaint.setColor(context.getResources().getColor(R.color.darkred));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Drawing at y = -ascent puts the tallest glyphs flush with the top edge of the bitmap.
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) (textPaint.measureText(string) + 0.5f); // round
        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(string, 0, baseline, textPaint);
        return image;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the action bar shows only the up arrow.
        return true;
    }

    /**
     * Splits the chart into two segments, the obtained share and the remainder, each as a
     * percentage. For example, 35 out of 50 gives 0.7, so the segments are 70 and 30.
     */
    public void showScoreChart(double totalMarks,double obtainMarks){
        try {
            double onePercentage=(obtainMarks/totalMarks);
            // The cast applies to the ratio before the multiplication, so the result is computed
            // in float.
            Float perMarks=(float)onePercentage*100;
            Float negativeMarks=100-perMarks;
            ArrayList<ChartSegment> segments = new ArrayList<ChartSegment>();
            segments.add(new ChartSegment(perMarks, getResources().getColor(R.color.bluelight)));
            segments.add(new ChartSegment(negativeMarks, getResources().getColor(R.color.dark_gray)));
            pieChart.setDate(segments);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A display flag of "1" shows its view, and any other value, including a missing one, hides
     * it. The summary is drawn only when info.info has at least one entry, and its first entry is
     * taken as this user's row.
     */
    private void showResult(JSONObject response)
    {
        if (response != null) {
            if (response.optString("disply_student_top_five_result").equalsIgnoreCase("1"))
                topFiveScroll.setVisibility(View.VISIBLE);
            else
                topFiveScroll.setVisibility(View.GONE);
            if(response.optString("display_student_raking").equalsIgnoreCase("1"))
                rankView.setVisibility(View.VISIBLE);
            else
                rankView.setVisibility(View.GONE);
            JSONObject resultObject = response.optJSONObject("info");
            if (resultObject != null) {
                // Cache the full response for offline viewing
                PrefsHelper.put("exam_result_offline" + resultObject.optString("exam_id"), response.toString());
                // The title and the saved test_name are set only when there is a summary entry, so
                // a response without one keeps the previous title and share name.
                if (resultObject.optJSONArray("info") != null && resultObject.optJSONArray("info").length() > 0) {
                    getSupportActionBar().setTitle(resultObject.optString("exam_name") + "'s result");
                    PrefsHelper.put( "test_name", response.optJSONObject("info").optString("exam_name"));
                    PrefsHelper.commit();
                    // total_students is passed as a string and shown exactly as the server sent it
                    // in the rank line.
                    showSummary(response.optJSONObject("info").optJSONArray("info").optJSONObject(0), response.optJSONObject("info").optInt("total_mark"),response.optJSONObject("info").optString("total_students"));
                }
            }
            // The top-five entries are built whenever "top-5" exists, even when the display flag
            // above has hidden the strip or the summary array is empty.
            if (response.optJSONObject("info") != null && response.optJSONObject("info").has("top-5")) {
                showTopFive(response.optJSONObject("info").optJSONArray("top-5"));
            }
        }
    }


    /**
     * A null id, or one equal to the stored institute_id ignoring case, only logs a message and
     * leaves the screen open.
     */
    public void checkInstitute(String insId) {
        if (insId != null && !insId.equalsIgnoreCase(PrefsHelper.getString("institute_id", ""))) {
            Log.e("CommonUtils", getString(R.string.institute_not_same));

            instituteDialog = new Dialog(this);
            instituteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            instituteDialog.setContentView(R.layout.dialog_intitute_change);
            // Not cancelable, so back and outside touches do nothing and the user must press one
            // of the two buttons.
            instituteDialog.setCancelable(false);
            instituteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The message and button handlers are set up before the dialog is shown.
            showInstituteDialog(insId);
            instituteDialog.show();
        } else {
            Log.e("CommonUtils", getString(R.string.institute_same));
        }
    }

    private void showInstituteDialog(final String insId) {
        DatabaseUtils dbUtils = new DatabaseUtils();
        // Both institute names are looked up in the local database, the new one from the intent id
        // and the current one from prefs.
        final String instituteName_new = dbUtils.getInstituteNameById(insId);
        final String instituteName_old = dbUtils.getInstituteNameById(PrefsHelper.getString("institute_id", ""));
        cancelButton = (Button)instituteDialog.findViewById(R.id.btnCancel);
        changeInstituteButton=(Button)instituteDialog.findViewById(R.id.btnInstituteChange);
        dialogMessage=(TextView)instituteDialog.findViewById(R.id.txtMsg);
        dialogMessage.setText(getString(R.string.you_are_currently_logged_into)+" "+instituteName_old+getString(R.string.you_want_change_to)+" "+instituteName_new+"?");
        changeInstituteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper shows its own confirmation. Only on success are the now-current
                // institute's balance, user id and role copied into prefs, with its first year and
                // that year's first department as the selection.
                new InstituteChangeHelper(){
                    @Override
                    protected void onInstituteSelected(boolean isSuccess) {
                        if(isSuccess)
                        {
                            DatabaseUtils dbUtils=new DatabaseUtils();
                            UserProfile2 instititute=dbUtils.getCurrentInstitute();
                            PrefsHelper.put("remainingBalance", instititute.getRemainingBalance());
                            PrefsHelper.put("institute_user_id", instititute.getInstituteUserId());
                            PrefsHelper.put("role", instititute.getRole());
                            PrefsHelper.put("selected_year_id", instititute.getYears().get(0).getId());
                            PrefsHelper.put("selected_year_name", instititute.getYears().get(0).getName());

                            PrefsHelper.put("selected_dept_id", instititute.getYears().get(0).getDepartments().get(0).getId());
                            PrefsHelper.put("selected_dept_name", instititute.getYears().get(0).getDepartments().get(0).getName());
                            PrefsHelper.commit();
                            instituteDialog.dismiss();
                            // Opens the dashboard with IsOfflineDataCalled set to 0 and finishes
                            // this screen, because the result shown belongs to the previous
                            // institute.
                            startActivity(new Intent(ExamResult.this, DashboardActivity.class).putExtra("IsOfflineDataCalled",0));
                            finish();
                        }
                    }
                }.showInstituteChangeDialog(ExamResult.this, instituteName_new, insId, null, null);

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also closes the result screen, so a result from another institute is
                // never left open under the current login.
                instituteDialog.dismiss();
                finish();
            }
        });
    }



}
