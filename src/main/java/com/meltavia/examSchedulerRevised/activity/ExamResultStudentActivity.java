/*
 * Shows one student's result for one exam. onCreate binds the views and calls setupView, which
 * reads the "examId" extra and starts fetchExamResult. A successful response is parsed with Gson
 * and passed to bindResultData, which fills the header, the rank line, the toppers strip (through
 * addToppers), an animated percentile bar with a drawn thumb (createPercentileThumb) and one row
 * per subject. The student photo is cropped to a circle by CircleTransform. On the first resume,
 * and whenever the info menu item is tapped, showToolTip shows a tap-target prompt and disables
 * the result container until the prompt ends.
 */
package com.meltavia.examSchedulerRevised.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.meltavia.Utils.AppUtils;
import com.meltavia.activity.BaseActivity;
import com.meltavia.common.utils.CircleImageView;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.ExamResultAdmin;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.google.gson.Gson;
import com.myclasscampus.meltavia.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class ExamResultStudentActivity extends BaseActivity {

    @BindView(R.id.linearToppersContainer)
    LinearLayout linearToppersContainer;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.imgUser)
    ImageView imgUser;

    @BindView(R.id.txtStudentName)
    TextView txtStudentName;

    @BindView(R.id.txtRankData)
    TextView txtRankData;

    @BindView(R.id.txtTotalScoredData)
    TextView txtTotalScoredData;

    @BindView(R.id.txtSubjectAppearedData)
    TextView txtSubjectAppearedData;

    @BindView(R.id.txtResultData)
    TextView txtResultData;

    @BindView(R.id.seekBarPercentileData)
    SeekBar seekBarPercentileData;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.linearSubjectWiseDataContainer)
    LinearLayout linearSubjectWiseDataContainer;

    @BindView(R.id.container_student_result)
    LinearLayout container_student_result;

    @BindView(R.id.txtNA)
    TextView txtNA;

    private static final String TAG = ExamResultStudentActivity.class.getSimpleName();
    /**
     * Rebuilt on each showToolTip call and set back to null by the prompt listener once the prompt
     * finishes or is dismissed.
     */
    MaterialTapTargetPrompt.Builder toolTipBuilder = null;
    /**
     * Non-null while a prompt is in use; onOptionsItemSelected reads it so the info item does not
     * start a second prompt.
     */
    MaterialTapTargetPrompt toolTipView;
    /**
     * Volley ImageLoader handed to CircleImageView.setImageUrl in addToppers to load topper
     * photos.
     */
    private ImageLoader requestQueue = MyApplication.getInstance().getCacheQueue();
    /**
     * Stays empty unless the launching intent carries "examId"; the value is sent as the exam_id
     * parameter.
     */
    private String examId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result_student);
        ButterKnife.bind(this);
        setupView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so only a run that has never stored it shows the prompt; it
        // is posted on the main looper 300 ms after resume rather than run inline.
        if (PrefsHelper.get("firstrunResultStudent", true)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToolTip(R.id.actionInfo);
                }
            }, 300);
        }
        // Written on every resume, so after the first one the prompt appears only when the user
        // taps the info menu item.
        PrefsHelper.put("firstrunResultStudent", false);
        PrefsHelper.commit();
    }

    private void setupView() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without the extra, the request is sent with an empty exam_id.
        if (getIntent().hasExtra("examId")) {
            examId = getIntent().getStringExtra("examId");
        }

        // Runs once per onCreate, so a recreated activity fetches the result again.
        fetchExamResult();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void fetchExamResult() {

        // When offline it returns before showProgress, so no spinner or message appears and the
        // views stay empty.
        if (!UiUtils.isNetworkAvailable(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", examId);
        params.put("i_id", AppUtils.SessionPrefs.getInstituteId());
        // Role-4 sessions send the primary user id as user_id; every other session sends its own
        // user id.
        if (AppUtils.SessionPrefs.isRole4()) {
            params.put("user_id", AppUtils.SessionPrefs.getPrimaryUserId());
        } else {
            params.put("user_id", AppUtils.SessionPrefs.getUserId());
        }
        AppUtils.logRequest(TAG, "https://portal.example/api/examscheduler_new/get_exam_result", params);
        // Both the success and the error callback call hideProgress, so the spinner is cleared on
        // either outcome.
        showProgress();
        JsonObjectRequest funReq = new JsonObjectRequest(Request.Method.POST,
                "https://portal.example/api/examscheduler_new/get_exam_result", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject object) {
                        Log.i(TAG, "onResponse: >> " + object.toString());
                        hideProgress();
                        // Only status 0 counts as success; any other status hides the spinner and
                        // binds nothing.
                        if (object.optInt("status") == 0) {
                            ExamResultAdmin examResultAdmin =
                                    new Gson().fromJson(object.toString(), ExamResultAdmin.class);
                            bindResultData(examResultAdmin.getData());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error" + error.getMessage());
                hideProgress();
            }
        });
        // A single 40 s attempt with no retry, so the POST is sent once and onErrorResponse runs
        // when that attempt times out.
        funReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                1));
        MyApplication.getInstance().addToRequestQueue(funReq, "callWebServiceGetExamResults");
    }

    /**
     * Reads only the first marks_data entry and its first student. It returns before touching any
     * view when either list is empty, leaving the screen blank.
     */
    private void bindResultData(ExamResultAdmin.DataBean data) {

        if (data.getMarks_data().size() == 0) {
            return;
        }
        if (data.getMarks_data().get(0).getStudents().size()==0){
            return;
        }
        getSupportActionBar().setTitle(data.getExam_details().getName());
        txtStudentName.setText(data.getMarks_data().get(0).getStudents().get(0).getName());
        // Shows obtained over total marks as plain text, e.g. 45 and 50 give "45/50".
        txtTotalScoredData.setText(data.getMarks_data().get(0).getStudents().get(0).getObtained_marks() +
                "/" + data.getMarks_data().get(0).getStudents().get(0).getTotal_marks());
        if (data.getMarks_data().get(0).getStudents().get(0).isPass()) {
            txtResultData.setText(getString(R.string.pass));
        } else {
            txtResultData.setText(getString(R.string.fail));
        }
        Picasso.with(activity)
                .load(data.getMarks_data().get(0).getStudents().get(0).getProfile_pic())
                .transform(new CircleTransform()).into(imgUser);

        // Subjects whose obtained marks read "absent" in any letter case are not counted as
        // appeared, but "na" is. Example: 5 subjects with one "Absent" gives "4/5".
        int subjectAppCount = data.getMarks_data().get(0).getStudents().get(0).getSubjects().size();
        int appearedCount = 0;
        for (int k = 0; k < data.getMarks_data().get(0).getStudents().get(0).getSubjects().size(); k++) {
            if (!data.getMarks_data().get(0).getStudents().get(0).getSubjects().get(k).getObtained_marks().equalsIgnoreCase("absent")) {
                appearedCount++;
            }
        }
        txtSubjectAppearedData.setText(appearedCount + "/" + subjectAppCount);

        // A stored role of "4" switches the rank line to wording about a child and uses the
        // "userName1" preference as the name.
        boolean isChild = PrefsHelper.get("role", "0").equalsIgnoreCase("4") ? true : false;

        // The flag stays true only if no subject has marks other than "absent"; with an empty
        // subject list it also stays true, so the absent message is shown.
        boolean isAllAbsent=true;
        for (int k = 0; k < data.getMarks_data().get(0).getStudents().get(0).getSubjects().size(); k++) {
            if (!data.getMarks_data().get(0).getStudents().get(0).getSubjects().get(k).getObtained_marks().equalsIgnoreCase("absent")) {

                isAllAbsent=false;
            }
        }


        if (isAllAbsent){
            if (isChild) {
                txtRankData.setText(Html.fromHtml(
                        getString(R.string.your_child_absent_in_this_exam)));

            } else {
                txtRankData.setText(R.string.you_were_absent_for_this_exam);

            }}else {
            // Builds HTML such as "Your Rank is 3" followed by the out_of_marks string and the
            // class count, with the rank and count coloured green. For role "4" the stored name
            // plus "'s" replaces "Your".
            txtRankData.setText(Html.fromHtml((isChild ? PrefsHelper.get("userName1", "") + "'s" : "Your") + " Rank is " +
                    "<font color=#33a057>" + data.getMarks_data().get(0).getStudents()
                    .get(0).getRank() + getString(R.string.out_of_marks) + data.getMarks_data().get(0).getTotal_student_count() +
                    "</font> " +
                    "<font color=#296da7>" +
                    "</font>"));
          }

        // The cast requires getToppers to return an ArrayList at run time; any other List type
        // throws ClassCastException here.
        addToppers((ArrayList<ExamResultAdmin.DataBean.ToppersBean>) data.getToppers());

        // "na" in any case hides the bar and shows txtNA. Any other value must parse as a float,
        // or Float.valueOf throws NumberFormatException.
        if (data.getMarks_data().get(0).getStudents().get(0).getPercentile().equalsIgnoreCase("na")) {
            txtNA.setVisibility(View.VISIBLE);
            seekBarPercentileData.setVisibility(View.GONE);
        } else {
            txtNA.setVisibility(View.GONE);
            seekBarPercentileData.setVisibility(View.VISIBLE);
            // Math.round rounds to the nearest whole number, e.g. "72.5" gives 73 and "72.4" gives
            // 72, while the thumb text keeps the raw string.
            int percentile = Math.round(Float.valueOf(data.getMarks_data().get(0).getStudents().get(0).getPercentile()));
            Log.i(TAG, "setDataIntoViews: percentile >> " + percentile);
            seekBarPercentileData.setThumb(createPercentileThumb((data.getMarks_data().get(0).getStudents().get(0).getPercentile())));
            seekBarPercentileData.setProgress(percentile);
            // Disabled so the bar only displays the value and cannot be dragged.
            seekBarPercentileData.setEnabled(false);
            seekBarPercentileData.setMax(100);
            // Animates the progress from 0 to the percentile over one second, replacing the value
            // set above, so the thumb slides in from the left.
            ValueAnimator animator = ValueAnimator.ofInt(0,
                    percentile);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int progressValue = (int) valueAnimator.getAnimatedValue();
                    seekBarPercentileData.setProgress(progressValue);
                }
            });
            animator.start();
        }

        // Inflates one row per subject, in list order, and appends it to
        // linearSubjectWiseDataContainer.
        for (int i = 0; i < data.getMarks_data().get(0).getStudents().get(0).getSubjects().size(); i++) {
            ExamResultAdmin.DataBean.MarksDataBean.StudentsBean.SubjectsBeanX subjectsBeanX = data.getMarks_data().get(0).getStudents().get(0).getSubjects().get(i);


            View singlePickObjView = LayoutInflater.from(context).inflate(R.layout.single_exm_result_subjectwise_mark, null);
            LinearLayout.LayoutParams listparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so rows are separated by a fixed 5 px gap
            // regardless of screen density.
            listparams.setMargins(0, 5, 0, 0);
            singlePickObjView.setLayoutParams(listparams);
            TextView txtSubjectName, txtTypes, txtTotalMarks, txtObtainedMarks, txtPassingMarks;

            txtSubjectName = (TextView) singlePickObjView.findViewById(R.id.txtSubjectName);
            txtTypes = (TextView) singlePickObjView.findViewById(R.id.txtTypes);
            txtTotalMarks = (TextView) singlePickObjView.findViewById(R.id.txtTotalMarks);
            txtObtainedMarks = (TextView) singlePickObjView.findViewById(R.id.txtObtainedMarks);
            txtPassingMarks = (TextView) singlePickObjView.findViewById(R.id.txtPassingMarks);
            txtSubjectName.setText(subjectsBeanX.getName());
            txtTotalMarks.setText(subjectsBeanX.getTotal_marks());
            txtObtainedMarks.setText(subjectsBeanX.getObtained_marks());
            txtPassingMarks.setText(subjectsBeanX.getPassing_marks());

            // Sets the badge for each row: "na" hides it; "absent" shows fail in white on red.
            // Numeric marks are compared as doubles with the passing marks: 34 against 35 is a
            // fail on red, and 35 against 35 is a pass on dark green.
            if (subjectsBeanX.getObtained_marks().equalsIgnoreCase("absent") ||
                    subjectsBeanX.getObtained_marks().equalsIgnoreCase("na")) {
                if (subjectsBeanX.getObtained_marks().equalsIgnoreCase("na")) {
                    txtTypes.setVisibility(View.GONE);
                } else {
                    txtTypes.setText(context.getString(R.string.fail));
                    // The badge background must be a GradientDrawable or this cast throws
                    // ClassCastException; recolouring it in place keeps the shape from the layout.
                    GradientDrawable myGrad = (GradientDrawable) txtTypes.getBackground();
                    txtTypes.setTextColor(ContextCompat.getColor(context, R.color.white));
                    myGrad.setColor(ContextCompat.getColor(context, R.color.red1));
                }
            } else {
                // Both strings must be numeric here; any value other than "absent" or "na" that
                // does not parse makes parseDouble throw NumberFormatException.
                if (Double.parseDouble(subjectsBeanX.getObtained_marks())
                        < Double.parseDouble(subjectsBeanX.getPassing_marks())) {

                    txtTypes.setText(context.getString(R.string.fail));
                    GradientDrawable myGrad = (GradientDrawable) txtTypes.getBackground();
                    myGrad.setColor(ContextCompat.getColor(context, R.color.red1));
                } else {
                    txtTypes.setText(context.getString(R.string.pass));
                    GradientDrawable myGrad = (GradientDrawable) txtTypes.getBackground();
                    myGrad.setColor(ContextCompat.getColor(context, R.color.green_dark));
                }
            }

            linearSubjectWiseDataContainer.addView(singlePickObjView);

        }
    }

    /**
     * Draws the percentile text onto a copy of the thumb drawable. The resource is copied to a
     * mutable ARGB_8888 bitmap because a Canvas can only draw into a mutable bitmap.
     */
    private BitmapDrawable createPercentileThumb(String text) {

        Bitmap bmOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.seeck_bar_full3);
        Bitmap bmResult = bmOriginal.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmResult);
        Paint tPaint = new Paint();
        tPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tPaint.setTextSize(getResources().getDimension(R.dimen.seek_text));
        tPaint.setColor(getResources().getColor(R.color.black));
        int textWidth = (int) (tPaint.measureText(text));
        int textYCoordinate = (int) getResources().getDimension(R.dimen.text_seek_y);
        // The text is centred horizontally with integer division and sits on a fixed baseline from
        // dimens. Example: a 100 px bitmap and 30 px of text start drawing at x = 35.
        canvas.drawText(text, (bmResult.getWidth() - textWidth) / 2, textYCoordinate, tPaint);
        return new BitmapDrawable(getResources(), bmResult);
    }

    /*
     * Class for round image
     */
    public class CircleTransform implements Transformation {

        /**
         * Crops the centred square of side min(width, height), e.g. 200x120 gives size 120 with x
         * = 40 and y = 0. It then paints that square as an anti-aliased circle of radius size/2
         * through a clamped BitmapShader. Picasso requires the source to be recycled when a
         * different bitmap is returned, which is why it is recycled only when the crop made a new
         * one.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // Safe to recycle once drawCircle has copied the pixels into the new bitmap, which is
            // the only bitmap returned.
            squaredBitmap.recycle();
            return bitmap;
        }

        /**
         * Picasso adds this key to its cache key; it is a constant because the transformation
         * takes no parameters.
         */
        @Override
        public String key() {
            return "circle";
        }
    }


    /**
     * Inflates one element per topper and appends it to linearToppersContainer in list order, each
     * with weight 1 so the elements share the container's free space.
     */
    public void addToppers(ArrayList<ExamResultAdmin.DataBean.ToppersBean> toppersBeans) {

        for (int i = 0; i < toppersBeans.size(); i++) {
            LinearLayout elements = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.result_photo_element, null);
            elements.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 300, 3, 3);
            layoutParams.weight = 1;

            // Gives the strip a zigzag: even positions are top-aligned with a 10 px top margin,
            // and odd positions are bottom-aligned with a 10 px bottom margin.
            if (i % 2 == 0) {
                layoutParams.setMargins(0, 10, 0, 0);
                layoutParams.gravity = Gravity.TOP;
            } else {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 10);
            }

            elements.setLayoutParams(layoutParams);
            CircleImageView circleImageViewUserImg = (CircleImageView) elements
                    .findViewById(R.id.ivUserImgLeader);
            // The default image is set before the URL so the CircleImageView has a placeholder
            // resource from the start.
            circleImageViewUserImg.setDefaultImageResId(R.drawable.ic_user_class);
            circleImageViewUserImg.setImageUrl(
                    toppersBeans.get(i).getProfile_pic(),
                    requestQueue);

            ImageView imageView = (ImageView) elements
                    .findViewById(R.id.ivImgLeader);
            // Ranks 1 to 5 get their own medal background; any other rank leaves the ImageView
            // background as inflated.
            switch (toppersBeans.get(i).getRank()) {
                case 1:
                    imageView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.first));
                    break;
                case 2:
                    imageView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.second));
                    break;
                case 3:
                    imageView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.third));
                    break;
                case 4:
                    imageView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.forth));
                    break;
                case 5:
                    imageView
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.fifth));
                    break;
                default:
                    break;
            }


            TextView name = (TextView) elements
                    .findViewById(R.id.tvNameLeader);
            name.setTextSize(10f);
            name.setText(toppersBeans.get(i).getName());

            TextView percent = (TextView) elements
                    .findViewById(R.id.tvPerLeader);

            // Appending "" turns the obtained marks into a String whatever type the getter
            // returns.
            percent.setText(toppersBeans.get(i).getObtained_marks()
                    + "");

            linearToppersContainer.addView(elements);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like the back button. The info item starts a prompt only when toolTipView is
        // null, meaning no prompt is in use.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.actionInfo:
                if (toolTipView == null) {
                    showToolTip(R.id.actionInfo);
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // This menu supplies the actionInfo item that the prompt targets.
        getMenuInflater().inflate(R.menu.menu_examschedule_student_result, menu);
        return true;
    }


    /**
     * Disables every view under container_student_result while the prompt is up. When the listener
     * receives STATE_FINISHED or STATE_DISMISSED, the views are re-enabled and both tooltip fields are cleared, which
     * allows the tooltip to be shown again. A fresh builder is made on every call.
     */
    private void showToolTip(int view) {

        AppUtils.setViewEnabledRecursive(container_student_result, false);
        Log.i(TAG, "showTooltip: called ############## ");
        toolTipBuilder = null;
        if (toolTipBuilder == null) {

            toolTipBuilder = new MaterialTapTargetPrompt.Builder(activity);
            toolTipBuilder.setTarget(view);
            toolTipBuilder.setPrimaryText(getString(R.string.toolTipResultStudent));
            toolTipBuilder.setSecondaryText(getString(R.string.toolTipResultStudentInfoMessage));
            toolTipBuilder.setBackgroundColour(ContextCompat.getColor(context, R.color.colorAccent));
            toolTipBuilder.setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {

                    if (state == MaterialTapTargetPrompt.STATE_FINISHED || state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        if (toolTipView != null) {
                            toolTipView.finish();
                            toolTipView.dismiss();
                            toolTipView = null;
                            AppUtils.setViewEnabledRecursive(container_student_result, true);
                            Log.i(TAG, "onPause: toolTip sets NULL");
                        }
                        if (toolTipBuilder != null) {
                            toolTipBuilder = null;
                            Log.i(TAG, "toolTipPromptBuilder: toolTip sets NULL");
                        }
                    }
                }
            });
            // toolTipView is filled before show() so that onOptionsItemSelected sees a prompt as
            // active until the listener clears it.
            if (toolTipView == null) {
                toolTipView = toolTipBuilder.create();
            }
            toolTipBuilder.show();
        }
    }

}
