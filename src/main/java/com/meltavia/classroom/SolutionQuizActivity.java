/*
 * Shows the worked solution for one quiz question. It shows the user's chosen option, a right or
 * wrong mark, the correct option when the choice was wrong, and an explanation. onCreate parses
 * the question JSON from the "Data" extra and uses CommonUtil to convert between answer indexes
 * and answer keys. It reads each option's text and optional image name under keys built from that
 * answer key, and decodes the images from the downloaded test folder. Tapping any image opens it
 * in a dialog, where onTouch, spacing and midPoint share the matrix fields to drag and pinch-zoom
 * it. loadHtml wraps every text fragment in an HTML page whose font depends on the question's
 * language code.
 */
package com.meltavia.classroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.ZipDownloadTask;
import com.myclasscampus.meltavia.R;

import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class SolutionQuizActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {
    WebView yourOptionView;
    WebView explainView;
    WebView explainAnsView;
    WebView correctAnsView;
    WebView yourAnsView;
    WebView correctOptionView;
    TextView officialView;
    ImageView correctAnsImage;
    ImageView yourAnsImage;
    ImageView yourAnsRightIcon;
    ImageView yourAnsWrongIcon;
    ImageView explanationImage;
    LinearLayout correctLayout;


    /**
     * The transform currently applied to the zoom dialog's image; it is shared by every dialog, so
     * a newly opened image takes on the previous offset and scale at its first touch.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts; each move rebuilds the transform from it, so offsets
     * and scales are measured from the gesture start and never pile up per event.
     */
    Matrix savedMatrix = new Matrix();
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDist = 1f;
    /**
     * Holds the most recently shown image dialog so that its close icon can dismiss it.
     */
    private AlertDialog solutionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.solution_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.blue)));
            actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }

        yourOptionView = (WebView) findViewById(R.id.tvSolutionYourOption);
        correctOptionView = (WebView) findViewById(R.id.tvSolutionCorrectOption);
        explainView = (WebView) findViewById(R.id.tvSolutionExplain);
        explainAnsView = (WebView) findViewById(R.id.tvSolutionExplainAns);
        correctAnsView = (WebView) findViewById(R.id.tvSolutionCorrectAns);
        yourAnsView = (WebView) findViewById(R.id.tvSolutionYourAns);
        correctAnsImage = (ImageView) findViewById(R.id.ivSolutionCorrectAns);
        correctAnsImage.setOnClickListener(this);
        yourAnsImage = (ImageView) findViewById(R.id.ivSolutionYourAns);
        yourAnsImage.setOnClickListener(this);
        yourAnsRightIcon = (ImageView) findViewById(R.id.ivSolutionYourAnsRight);
        yourAnsWrongIcon = (ImageView) findViewById(R.id.ivSolutionYourAnsWrong);
        correctLayout = (LinearLayout) findViewById(R.id.llSolutionCorrect);
        officialView = (TextView) findViewById(R.id.tvSolutionOfficial);
        explanationImage = (ImageView) findViewById(R.id.ivSolutionExplanation);
        explanationImage.setOnClickListener(this);

        try {
            // Malformed JSON throws a JSONException that is caught below, so the views not yet
            // filled stay in their layout state.
            JSONObject json = new JSONObject(getIntent().getStringExtra("Data"));

            // Both values are answer indexes: userAns defaults to 0 when the extra is absent, and
            // tempCorrect is derived from the key stored under "correct_ans", so the comparison
            // below is index against index.
            int userAns = getIntent().getIntExtra("userAns", 0);
            int tempCorrect = CommonUtil.getAnswerIndex(json.optString("correct_ans"));

            // The first view shows the chosen answer key itself; the block below shows the option
            // text stored under that key, but only when that text is not empty.
            loadHtml(yourOptionView, CommonUtil.getAnswerLetter(userAns), json.optInt("question_language"));

            if (!TextUtils.isEmpty(json.optString(CommonUtil.getAnswerLetter(userAns)))) {
                yourAnsView.setVisibility(View.VISIBLE);
                loadHtml(yourAnsView, json.optString(CommonUtil.getAnswerLetter(userAns)), json.optInt("question_language"));
            }

            // For an option key K, the image name is read from "K_img" and decoded from rootDir
            // followed by the stored test id, a slash and that name.
            if (!json.optString(CommonUtil.getAnswerLetter(userAns) + "_img").equalsIgnoreCase("")) {
                Bitmap bitmap = BitmapFactory.decodeFile(ZipDownloadTask.rootDir + PrefsHelper.get("test_id", null) + "/" + json.optString(CommonUtil.getAnswerLetter(userAns) + "_img"));
                yourAnsImage.setImageBitmap(bitmap);
                yourAnsImage.setVisibility(View.VISIBLE);
            }
            // A correct choice shows only the tick icon; a wrong one shows the cross and reveals
            // the whole correct-answer section.
            if (userAns == tempCorrect) {
                yourAnsRightIcon.setVisibility(View.VISIBLE);
            } else {
                yourAnsWrongIcon.setVisibility(View.VISIBLE);
                correctLayout.setVisibility(View.VISIBLE);
                correctOptionView.setVisibility(View.VISIBLE);
                // The correct option is displayed as the raw "correct_ans" value followed by a
                // period.
                loadHtml(correctOptionView, json.optString("correct_ans") + ".", json.optInt("question_language"));

                if (!json.optString(CommonUtil.getAnswerLetter(tempCorrect)).equalsIgnoreCase("")) {
                    loadHtml(correctAnsView, json.optString(CommonUtil.getAnswerLetter(tempCorrect)), json.optInt("question_language"));
                    correctAnsView.setVisibility(View.VISIBLE);
                }

                if (!json.optString(CommonUtil.getAnswerLetter(tempCorrect) + "_img").equalsIgnoreCase("")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(ZipDownloadTask.rootDir + PrefsHelper.get("test_id", null) + "/" + json.optString(CommonUtil.getAnswerLetter(tempCorrect) + "_img"));
                    correctAnsImage.setImageBitmap(bitmap);
                    correctAnsImage.setVisibility(View.VISIBLE);
                }
            }

            // Solution text and solution image are checked separately, and either one is enough to
            // make the explanation header visible.
            if (!json.optString("sol").equalsIgnoreCase("")) {
                loadHtml(explainAnsView, json.optString("sol"), json.optInt("question_language"));
                explainView.setVisibility(View.VISIBLE);
                explainAnsView.setVisibility(View.VISIBLE);
            }

            if (!json.optString("sol_img").equalsIgnoreCase("")) {
                explainView.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeFile(ZipDownloadTask.rootDir + PrefsHelper.get("test_id", null) + "/" + json.optString("sol_img"));
                explanationImage.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three images open the same zoom dialog, each with the drawable it is currently
        // showing.
        switch (id) {
            case R.id.ivSolutionExplanation:
                showImageDialog(((ImageView) v).getDrawable());
                break;
            case R.id.ivSolutionCorrectAns:
                showImageDialog(((ImageView) v).getDrawable());
                break;
            case R.id.ivSolutionYourAns:
                showImageDialog(((ImageView) v).getDrawable());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a fresh dialog on each call with the tapped drawable and this activity as touch
     * handler; any exception is printed and no dialog appears.
     */
    public void showImageDialog(Drawable drawable) {
        try {
            AlertDialog.Builder debugDiolog = new AlertDialog.Builder(this);
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = layoutInflaterAndroid.inflate(R.layout.main, null);
            debugDiolog.setView(view);
            ((ImageView) view.findViewById(R.id.activity_cross)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    solutionDialog.dismiss();
                }
            });
            ImageView imgQue = (ImageView) view.findViewById(R.id.activity_main_img_que);
            imgQue.setImageDrawable(drawable);
            imgQue.setOnTouchListener(this);
            debugDiolog.setCancelable(true);
            solutionDialog = debugDiolog.create();
            // The transparent window background means only the inflated layout is drawn, without
            // the dialog's default frame.
            solutionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            solutionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Drag with one finger, pinch-zoom with two
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Switching to MATRIX scale type on every touch is what lets setImageMatrix below take
        // effect.
        ImageView view = (ImageView) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;
        // Masking removes the pointer-index bits, so a second finger's down and up events match
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // The first finger snapshots the current transform and its own position, then enters
            // drag mode.
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            // Lifting any finger ends the gesture, and the remaining finger does not drag until a
            // new first touch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            // A pinch starts only when the two fingers are more than 5 pixels apart, which keeps
            // the later scale ratio away from a near-zero divisor.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                if (oldDist > 5f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Translation is the total offset since the finger went down: moving from
                    // (100,100) to (130,90) shifts the saved transform by (30,-10).
                    matrix.set(savedMatrix);
                    if (view.getLeft() >= -392) {
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY()
                                - startPoint.y);
                    }
                } else if (touchMode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 5f) {
                        matrix.set(savedMatrix);
                        // Scale is current spacing over starting spacing around the pinch centre;
                        // fingers moving from 100 to 150 pixels apart give 1.5.
                        scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // The matrix is applied after every event, including those that leave it unchanged.
        view.setImageMatrix(matrix);
        return true;
    }

    /**
     * Distance between the first two pointers, cut to whole pixels by the int cast; offsets of 3
     * and 4 give 5. Callers use it only while two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given point to avoid allocating one per event; pointers at (100,200) and
     * (300,400) give (200,300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Blank or whitespace-only text leaves the WebView as it is.
     */
    public void loadHtml(WebView myWebView, String data, int language) {
        if (!data.trim().equalsIgnoreCase("")) {
            String path = "";

            // Codes 1 to 10 each declare a font loaded from the app's assets through @font-face,
            // with codes 4 and 10 sharing one font; any other code gets a plain page with no font
            // rule.
            switch (language) {

                case 10:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: kap_gujarati;src: url(\"file:///android_asset/kap_gujarati.ttf\")}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 1:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: GopikaTwo;src: url(\"file:///android_asset/GopikaTwo.TTF\")}body {font-family: GopikaTwo;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 2:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: Shruti;src: url(\"file:///android_asset/Shruti.ttf\")}body {font-family: Shruti;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 3:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: EKLG-13B;src: url(\"file:///android_asset/EKLG-13B.OTF\")}body {font-family: EKLG-13B;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 4:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: kap_gujarati;src: url(\"file:///android_asset/kap_gujarati.ttf\")}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 5:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: ARPAN_H1;src: url(\"file:///android_asset/ARPAN_H1.TTF\")}body {font-family: ARPAN_H1;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 6:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: ARPAN_2;src: url(\"file:///android_asset/ARPAN_2.TTF\")}body {font-family: ARPAN_2;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 7:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: EduTech-Normal;src: url(\"file:///android_asset/EduTech-Normal.ttf\")}body {font-family: EduTech-Normal;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 8:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: TeraFont-Akash;src: url(\"file:///android_asset/TeraFont-Akash.ttf\")}body {font-family: TeraFont-Akash;font-size: medium;text-align: justify;}</style></head><body>";
                    break;

                case 9:
                    path = "<html><head><style type=\"text/css\">@font-face {font-family: TRILO1;src: url(\"file:///android_asset/TRILO1.TTF\")}body {font-family: TRILO1;font-size: medium;text-align: justify;}</style></head><body>";
                    break;


                default:
                    path = "<html><head></head><body>";
                    break;
            }
            // The text is inserted as HTML, so markup inside stored answers renders, and the asset
            // base URL lets relative references in it resolve against the app's assets.
            myWebView.loadDataWithBaseURL("file:///android_asset/", path + data + "</body></html>", "text/html", "utf-8", null);
        }
    }

}
