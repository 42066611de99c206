/*
 * Shows one practice-test question at a time from the question JSONArray held on
 * PracticeDrawerActivity, rendering text into WebViews in a language-specific font and pictures
 * from the unzipped test folder. Choosing an option goes through selectOption, and the submit
 * button's caption then drives a cycle: SUBMIT grades through checkAnswer, CONTINUE calls
 * resetViews and loadQuestion for the next position in the same fragment, and RESULT tallies all
 * answered questions and opens the result screen. Grading updates PrefsHelper counters and saves
 * the chosen letter through PracticeDrawerActivity.saveAnswer. Tapped pictures open a dialog that
 * onTouch pans and pinch-zooms.
 */
package com.meltavia.classroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.storage.prefs.PrefsHelper;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.classroom.utill.ZipDownloadTask;
import com.facebook.ads.AdView;
import com.myclasscampus.meltavia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the click listener for every option, picture, checkbox and button view, as the touch
 * listener for the zoom dialog's picture, and as the image getter that supplies URL pictures for
 * HTML.
 */
public class QuestionFragment extends Fragment implements Html.ImageGetter, View.OnClickListener, View.OnTouchListener {
    /**
     * Question block, answer block and review checkbox row; animateLayouts slides these three in
     * on every load.
     */
    LinearLayout questionLayout, answersLayout, marksCheckLayout;

    /* answer(A,B,C,D) layouts */
    LinearLayout optionALayout, optionBLayout, optionCLayout, optionDLayout,
            mainLayout;
    /* answer(A,B,C,D) Webview */
    WebView questionWeb, optionAWeb, optionBWeb, optionCWeb, optionDWeb;

    /**
     * Hint shown with the question picture; loadQuestion hides it together with the picture when
     * the question has no image name.
     */
    private TextView tapEnlargeText;

    /* buttons */
    Button solutionButton, submitButton;

    /* images to show solutions */
    ImageView optionARight, optionAWrong, optionBRight, optionBWrong,
            optionCRight, optionCWrong, optionDRight, optionDWrong;
    /* bookmark for the question */
    CheckBox marksCheckBox;
    /* answer radio buttons */
    RadioButton optionARadio, optionBRadio, optionCRadio, optionDRadio;
    /* array of jsonData from json */
    JSONArray questions;
    /* used for media player */
    MediaPlayer player;

    /* position of quiz list */
    int position = 0;

    /* total size of questions list */
    int questionCount = 0;
    /* user answer for a particular question */
    int userAnswer = 0;

    /* storing test id */
    String testId = "0";

    /**
     * Current pan and zoom of the zoomed picture. It is a fragment field that showZoomDialog never
     * resets, so a later dialog's picture takes the last transform on its first touch.
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken when a drag or pinch begins; every move rebuilds imageMatrix
     * from it, so translations and scales do not pile up from one move event to the next.
     */
    Matrix savedMatrix = new Matrix();


    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Gesture state for onTouch: DRAG on first finger down, ZOOM when a second finger lands far
     * enough away, and back to NONE when any finger lifts.
     */
    int touchMode = NONE;

    // Remember some things for zooming
    PointF startPoint = new PointF();
    /**
     * Pinch centre, fixed when the second finger lands and used as the pivot for every later scale
     * in that pinch.
     */
    PointF midPointValue = new PointF();
    /**
     * Finger spacing when the pinch began; the divisor of the scale ratio, replaced only when a
     * second finger goes down.
     */
    float oldDistance = 1f;

    RelativeLayout adContainer;
    /**
     * Stays null unless the current institute's ad flag is "0"; onDestroy passes it to
     * CommonUtil.destroyAdView in either case.
     */
    private AdView adBanner;
    /**
     * Most recently created zoom dialog; the close icon's listener reads this field at click time
     * rather than holding its own dialog.
     */
    private AlertDialog zoomDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_question, container, false);

        // The unzip directory set here is the base of every picture path built in loadQuestion, so
        // it must be assigned before loadQuestion runs below.
        ZipDownloadTask.storageDir = CommonUtil.getZipDirectory((Context) getActivity());
        ZipDownloadTask.rootDir = CommonUtil.getUnzipDirectory(getActivity());

        // Key for the per-test count of attempted questions in checkAnswer; "0" when no test id is
        // stored.
        testId = PrefsHelper.getString("test_id", "0");

        tapEnlargeText = view.findViewById(R.id.tvTapEnlarge);


        questionWeb = view.findViewById(R.id.tvQuestionQues);
        optionAWeb = view.findViewById(R.id.tvQuestionAnsA);
        optionBWeb = view.findViewById(R.id.tvQuestionAnsB);
        optionCWeb = view.findViewById(R.id.tvQuestionAnsC);
        optionDWeb = view.findViewById(R.id.tvQuestionAnsD);

        questionImage = view.findViewById(R.id.ivQuestionQues);
        optionAImage = view.findViewById(R.id.ivQuestionAnsA);
        optionBImage = view.findViewById(R.id.ivQuestionAnsB);
        optionCImage = view.findViewById(R.id.ivQuestionAnsC);
        optionDImage = view.findViewById(R.id.ivQuestionAnsD);


        optionARight = view.findViewById(R.id.ivQuestionAnsARight);
        optionBRight = view.findViewById(R.id.ivQuestionAnsBRight);
        optionCRight = view.findViewById(R.id.ivQuestionAnsCRight);
        optionDRight = view.findViewById(R.id.ivQuestionAnsDRight);

        optionAWrong = view.findViewById(R.id.ivQuestionAnsAwrong);
        optionBWrong = view.findViewById(R.id.ivQuestionAnsBwrong);
        optionCWrong = view.findViewById(R.id.ivQuestionAnsCwrong);
        optionDWrong = view.findViewById(R.id.ivQuestionAnsDwrong);

        optionARadio = view.findViewById(R.id.rbQuestionAnsA);
        optionBRadio = view.findViewById(R.id.rbQuestionAnsB);
        optionCRadio = view.findViewById(R.id.rbQuestionAnsC);
        marksCheckBox = view.findViewById(R.id.cbQuestionMarksCheck);
        optionDRadio = view.findViewById(R.id.rbQuestionAnsD);

        solutionButton = view.findViewById(R.id.btQuestionSolution);
        submitButton = view.findViewById(R.id.btQuestionSubmit);

        optionALayout = view.findViewById(R.id.lyQuestionAnsA);
        optionBLayout = view.findViewById(R.id.lyQuestionAnsB);
        optionCLayout = view.findViewById(R.id.lyQuestionAnsC);
        optionDLayout = view.findViewById(R.id.lyQuestionAnsD);

        mainLayout = view.findViewById(R.id.lyQuestionMain);
        answersLayout = view.findViewById(R.id.lyQuestionAnsMain);
        questionLayout = view.findViewById(R.id.lyQuestionQues);
        marksCheckLayout = view.findViewById(R.id.lyQuestionMarksCheck);

        //add banner ad
        adContainer = view.findViewById(R.id.adViewContainer);

        // The banner is loaded only when an institute profile exists and its ad flag equals "0",
        // ignoring case.
        UserProfile2 userProfile = new DatabaseUtils().getCurrentInstitute();
        if (userProfile != null && userProfile.getAdFlag().equalsIgnoreCase("0")) {
            adBanner = CommonUtil.loadFacebookBanner(adContainer, getActivity(),getString(R.string.practice_test_question_page_placement));
        }

 /* getting the position from the fragment arguments */
        Bundle data = getArguments();

        // Any failure here, such as missing arguments or no question list, is printed and leaves
        // the page unfilled; the listeners below are still attached.
        try {

            // Runs first because loadQuestion relies on every view starting visible, enabled and
            // white, and mostly only hides what a question lacks.
            resetViews();
            position = data.getInt("position", 0);

            // The field points at the same array object as PracticeDrawerActivity.questionList, so
            // reads here see entries that are later added to it, such as is_read.
            questions = PracticeDrawerActivity.questionList;
            // questionCount - 1 is the last position; onClick and loadQuestion compare against it
            // to show RESULT instead of CONTINUE.
            questionCount = questions.length();
            loadQuestion();

        } catch (Exception e) {
            e.printStackTrace();
        }

        optionARadio.setOnClickListener(this);
        optionBRadio.setOnClickListener(this);
        optionCRadio.setOnClickListener(this);
        optionDRadio.setOnClickListener(this);
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        solutionButton.setOnClickListener(this);

        questionImage.setOnClickListener(this);
        optionAImage.setOnClickListener(this);
        optionBImage.setOnClickListener(this);
        optionCImage.setOnClickListener(this);
        optionDImage.setOnClickListener(this);
        marksCheckBox.setOnClickListener(this);
        // Every touch event on an option WebView, not only a tap, selects that option and is
        // consumed, so the WebView gets no touch of its own. Android skips a touch listener while
        // its view is disabled, which is why highlightOption and checkAnswer disable these
        // WebViews to stop later selections.
        optionAWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                selectOption(1);
                return true;
            }
        });
        optionBWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                selectOption(2);
                return true;
            }
        });
        optionCWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                selectOption(3);
                return true;
            }
        });
        optionDWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                selectOption(4);
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Slides the question block in with one animation and the answer block and review row with
     * another; loadQuestion calls it from its finally block, so even a question that failed to
     * load still animates.
     */
    public void animateLayouts() {

        Animation animation1 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.left);
 /* animating the question layout */
        questionLayout.startAnimation(animation1);

        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right);

 /* animating the answers layout */
        answersLayout.startAnimation(animation);

        Animation animation3 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.right);
 /* animating the review check layout */
        marksCheckLayout.startAnimation(animation3);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player here frees the sound playResultSound may still hold when the
        // fragment goes away.
        CommonUtil.destroyAdView(adBanner);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Marks option j, 1 to 4 for A to D, as the correct one: green background, radio hidden, tick
     * shown and WebView disabled so its touch listener stops firing. Any other j changes nothing,
     * so an answer index outside 1 to 4 leaves every option as it was.
     */
    public void highlightOption(int j) {
  /* highlighting the correct user answer */
        switch (j) {
            case 1:
                optionALayout
                        .setBackgroundResource(R.drawable.green);

                optionARadio.setVisibility(View.GONE);
                optionAWeb.setEnabled(false);
                optionARight.setVisibility(View.VISIBLE);
                break;
            case 2:
                optionBLayout
                        .setBackgroundResource(R.drawable.green);
                optionBRadio.setVisibility(View.GONE);
                optionBWeb.setEnabled(false);
                optionBRight.setVisibility(View.VISIBLE);
                break;
            case 3:
                optionCLayout
                        .setBackgroundResource(R.drawable.green);
                optionCRadio.setVisibility(View.GONE);
                optionCWeb.setEnabled(false);
                optionCRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                optionDRadio.setVisibility(View.GONE);
                optionDLayout
                        .setBackgroundResource(R.drawable.green);
                optionDRight.setVisibility(View.VISIBLE);
                optionDWeb.setEnabled(false);

                break;
            default:
                break;
        }
    }

    /**
     * Clears all four radios and backgrounds, then checks and colours blue the chosen option, so
     * at most one option looks selected. Values 1 to 3 pick A to C and every other value falls to
     * D; selectOption(0), for example, selects D. It also reveals the submit button, which
     * resetViews hid.
     */
    public void selectOption(int j) {
        optionBRadio.setChecked(false);
        optionCRadio.setChecked(false);
        optionDRadio.setChecked(false);
        optionARadio.setChecked(false);
        optionDLayout
                .setBackgroundResource(R.drawable.white);
        optionCLayout
                .setBackgroundResource(R.drawable.white);
        optionBLayout
                .setBackgroundResource(R.drawable.white);
        optionALayout
                .setBackgroundResource(R.drawable.white);
        optionBLayout
                .setBackgroundResource(R.drawable.white);

  /* changing the color of the option when an option is selected */
        switch (j) {
            case 1:
                optionARadio.setChecked(true);
                optionALayout
                        .setBackgroundResource(R.drawable.blue);
                break;
            case 2:
                optionBRadio.setChecked(true);
                optionBLayout
                        .setBackgroundResource(R.drawable.blue);
                break;
            case 3:
                optionCRadio.setChecked(true);
                optionCLayout
                        .setBackgroundResource(R.drawable.blue);
                break;
            default:
                optionDRadio.setChecked(true);
                optionDLayout
                        .setBackgroundResource(R.drawable.blue);
                break;

        }

  /* showing the submit button */
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Pictures open the zoom dialog, radios and option rows select an option, the checkbox toggles
     * review marking for this position, and the solution button opens the solution screen with
     * this question's JSON and the user's answer number. What the submit button does depends on
     * its current caption.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // All five pictures share one case: the tapped view's current drawable is handed to
            // the zoom dialog.
            case R.id.ivQuestionQues:
            case R.id.ivQuestionAnsA:
            case R.id.ivQuestionAnsB:
            case R.id.ivQuestionAnsC:
            case R.id.ivQuestionAnsD:
       /* enlarging the images */
                showZoomDialog(((ImageView) v).getDrawable());
                break;
            case R.id.rbQuestionAnsA:
                selectOption(1);
                break;
            case R.id.rbQuestionAnsB:
                selectOption(2);
                break;
            case R.id.rbQuestionAnsC:
                selectOption(3);
                break;
            case R.id.rbQuestionAnsD:
                selectOption(4);
                break;
            // A tap anywhere on an option row selects it the same way as its radio button.
            case R.id.lyQuestionAnsA:
                selectOption(1);
                break;

            case R.id.lyQuestionAnsB:
                selectOption(2);
                break;
            case R.id.lyQuestionAnsC:
                selectOption(3);
                break;
            case R.id.lyQuestionAnsD:
                selectOption(4);
                break;
            case R.id.btQuestionSubmit:

                // The caption is the state: resetViews sets SUBMIT, grading sets CONTINUE, or
                // RESULT on the last position, and the comparisons ignore case.
                if (submitButton.getText().toString().equalsIgnoreCase("CONTINUE")) {

                    resetViews();

                    // Advances only while a later question exists; with 10 questions the last
                    // index is 9, so position moves only from 0 through 8. On the last position
                    // the caption is RESULT instead, so this branch is not reached there.
                    if (questionCount - 1 > position) {
                        position++;
                         /* calling loadquestion() */
                        loadQuestion();
                    }

                } else if (submitButton.getText().toString()
                        .equalsIgnoreCase("RESULT")) {
                    // Tallies over the whole array: questions whose is_read array is empty are
                    // skipped, counting as neither right nor wrong, while total still sends
                    // questions.length().
                    int right = 0, wrong = 0;
                    float timeTaken = 0;
                    try {
                        for (int i = 0; i < questions.length(); i++) {
   /* getting the result array to get the user ans and time taken */
                            if (questions.optJSONObject(i).optJSONArray("is_read").length() > 0) {
                                // Only the first is_read entry is used; its ans is compared with
                                // correct_ans trimmed, ignoring case.
                                String userAns = questions.getJSONObject(i)
                                        .optJSONArray("is_read").optJSONObject(0).optString("ans");
   /* getting the timetaken value */
                                if (questions.getJSONObject(i).optJSONArray("is_read")
                                        .optJSONObject(0).has("time")) {

                                    // Times from every answered question are summed; loadQuestion
                                    // shows this same field as minutes and seconds, so the total
                                    // goes out in seconds as a float. Answers that took 40 and 85
                                    // give sec = 125.
                                    timeTaken += questions.getJSONObject(i)
                                            .optJSONArray("is_read").optJSONObject(0)
                                            .optInt("time");

                                }
                                if (userAns.equalsIgnoreCase(questions.getJSONObject(i)
                                        .optString("correct_ans").trim())) {

                                    right++;
                                } else {
                                    /**
                                     * Counting user answers
                                     */
                                    wrong++;
                                }
                            }

                        }

                        /* moving on to the Result page */
                        startActivity(new Intent(getActivity(), Result.class).putExtra("right", right).putExtra("wrong", wrong)
                                .putExtra("sec", timeTaken).putExtra("total", questions.length()));
                        // The host activity is finished after the result screen starts, so going
                        // back does not return to the quiz.
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // First press after choosing an option: the answer is graded now and the
                    // caption becomes CONTINUE, or RESULT when position is the last index.
                    solutionButton.setVisibility(View.VISIBLE);
                    submitButton.setText("CONTINUE");
                    if ((questionCount - 1) == position) {
                        submitButton.setText("RESULT");
                    }
                    checkAnswer();
                    /* checking the answer given by program */

                }
                break;
            case R.id.cbQuestionMarksCheck:
                // The new checked state is sent with the position, so the review mark belongs to
                // the question and not to this page.
                if (marksCheckBox.isChecked()) {
                    PracticeDrawerActivity.markForReview(true, position);

                } else {
                    PracticeDrawerActivity.markForReview(false, position);

                }
                break;
            case R.id.btQuestionSolution:

                // userAnswer is the 1 to 4 number set by checkAnswer or restored from is_read in
                // loadQuestion.
                startActivity(new Intent(getActivity(), SolutionQuizActivity.class)
                        .putExtra("Data", questions.optJSONObject(position).toString()).putExtra("userAns", userAnswer));
 /* sending data with intent to SOLutionQUIZ */
                break;
            default:
                break;
        }
    }

    /**
     * Returns every view to the unanswered state before a question loads: pictures, WebViews, rows
     * and radios visible and enabled, white backgrounds, ticks and crosses hidden, nothing
     * checked, and the submit and solution buttons hidden.
     */
    public void resetViews() {

        // Restarts the shared timing reference for the question about to load.
        PracticeDrawerActivity.startTime = SystemClock.uptimeMillis();
        CommonUtil.allowTouchEvents(mainLayout);

        /* hiding the submit button */
        solutionButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        // Resets the caption that onClick treats as its state, so the next press grades.
        submitButton.setText("SUBMIT");

        questionImage.setVisibility(View.VISIBLE);
        tapEnlargeText.setVisibility(View.VISIBLE);

        optionAImage.setVisibility(View.VISIBLE);
        optionBImage.setVisibility(View.VISIBLE);
        optionCImage.setVisibility(View.VISIBLE);
        optionDImage.setVisibility(View.VISIBLE);

        optionDLayout.setVisibility(View.VISIBLE);
        optionCLayout.setVisibility(View.VISIBLE);
        optionBLayout.setVisibility(View.VISIBLE);
        optionALayout.setVisibility(View.VISIBLE);

        optionDLayout
                .setBackgroundResource(R.drawable.white);
        optionCLayout
                .setBackgroundResource(R.drawable.white);
        optionBLayout
                .setBackgroundResource(R.drawable.white);
        optionALayout
                .setBackgroundResource(R.drawable.white);


        questionWeb.setVisibility(View.VISIBLE);
        optionAWeb.setVisibility(View.VISIBLE);
        optionBWeb.setVisibility(View.VISIBLE);
        optionCWeb.setVisibility(View.VISIBLE);
        optionDWeb.setVisibility(View.VISIBLE);

        optionAWeb.setEnabled(true);
        optionBWeb.setEnabled(true);
        optionCWeb.setEnabled(true);
        optionDWeb.setEnabled(true);

        optionARadio.setVisibility(View.VISIBLE);
        optionBRadio.setVisibility(View.VISIBLE);
        optionCRadio.setVisibility(View.VISIBLE);
        optionDRadio.setVisibility(View.VISIBLE);

        optionARight.setVisibility(View.GONE);
        optionBRight.setVisibility(View.GONE);
        optionCRight.setVisibility(View.GONE);
        optionDRight.setVisibility(View.GONE);
        optionAWrong.setVisibility(View.GONE);
        optionBWrong.setVisibility(View.GONE);
        optionCWrong.setVisibility(View.GONE);
        optionDWrong.setVisibility(View.GONE);
        optionARadio.setChecked(false);
        optionBRadio.setChecked(false);
        optionCRadio.setChecked(false);
        optionDRadio.setChecked(false);
        // The review box is cleared here and set again by loadQuestion when the question has an
        // is_review entry.
        marksCheckBox.setChecked(false);

    }

    /**
     * Grades the checked option against the correct answer that loadQuestion stored on
     * questionWeb's tag. It counts the attempt, records right or wrong, plays a sound, shows a
     * tick or cross, turns the correct option green, saves the chosen letter for this position,
     * then locks the options.
     */
    public void checkAnswer() {
        String ansFromPrg = (String) questionWeb.getTag();
        // getAnswerIndex turns the stored answer text into the option number compared with 1 to 4
        // below and passed to highlightOption.
        int CorrectAnswer = CommonUtil.getAnswerIndex(ansFromPrg);


        /*  counting the number of questions attempted */
        try {
            // Per-test attempt count keyed by the test id: the first grade stores 1 and each later
            // one adds one, so 3 becomes 4.
            if (PrefsHelper.contains(testId)) {
                PrefsHelper.putInt(testId, PrefsHelper.getInt(testId, 0) + 1);
            } else {
                PrefsHelper.putInt(testId, 1);
            }
            PrefsHelper.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first checked radio is graded; selectOption keeps at most one checked. If none
        // is checked, userAnswer keeps its earlier value and neither right nor wrong changes.
        if (optionARadio.isChecked()) {

   /* hiding the radio button */
            optionARadio.setVisibility(View.GONE);

   /* showing the layout */
            optionALayout.setVisibility(View.VISIBLE);

            // Answer numbers 1 to 4 stand for A to D here, in selectOption and in highlightOption.
            userAnswer = 1;
   /* storing the user answer(here userAnswer is the answer (1/2/3/4)) */

            if (CorrectAnswer == 1) {
     /*
	  * counting the right answers
	  */
                PrefsHelper.putInt("right", PrefsHelper.getInt("right", 0) + 1);
                /*
                 * playing the correct ans
				 */
                playResultSound(true);
                optionARight.setVisibility(View.VISIBLE);

                optionALayout
                        .setBackgroundResource(R.drawable.green);

            } else {

     /*
	  * counting the wrong answers
	  */
                PrefsHelper.putInt("wrong", PrefsHelper.getInt("wrong", 0) + 1);
     /*
	  * playing the wrong ans
	  */

                playResultSound(false);
                optionAWrong.setVisibility(View.VISIBLE);
                optionALayout
                        .setBackgroundResource(R.drawable.red);
            }

        } else if (optionBRadio.isChecked()) {
            optionBRadio.setVisibility(View.GONE);
            optionBLayout.setVisibility(View.VISIBLE);
            userAnswer = 2;

            // The "right" and "wrong" keys are fixed rather than per test, so these counts build
            // up across all tests sharing the same prefs.
            if (CorrectAnswer == 2) {
                PrefsHelper.putInt("right", PrefsHelper.getInt("right", 0) + 1);
                playResultSound(true);
                optionBRight.setVisibility(View.VISIBLE);
                optionBLayout
                        .setBackgroundResource(R.drawable.green);

            } else {
                PrefsHelper.putInt("wrong",
                        PrefsHelper.getInt("wrong", 0) + 1);
                playResultSound(false);
                optionBWrong.setVisibility(View.VISIBLE);
                optionBLayout
                        .setBackgroundResource(R.drawable.red);

            }

        } else if (optionCRadio.isChecked()) {
            optionCRadio.setVisibility(View.GONE);
            optionCLayout.setVisibility(View.VISIBLE);
            userAnswer = 3;
            if (CorrectAnswer == 3) {
                PrefsHelper.putInt("right", PrefsHelper.getInt("right", 0) + 1);
                playResultSound(true);
                optionCRight.setVisibility(View.VISIBLE);
                optionCLayout
                        .setBackgroundResource(R.drawable.green);

            } else {
                PrefsHelper.putInt("wrong", PrefsHelper.getInt("wrong", 0) + 1);
                playResultSound(false);
 /* making the wrong option image visible */
                optionCWrong.setVisibility(View.VISIBLE);
                optionCLayout
                        .setBackgroundResource(R.drawable.red);

            }

        } else if (optionDRadio.isChecked()) {
            optionDRadio.setVisibility(View.GONE);
            optionDLayout.setVisibility(View.VISIBLE);
            userAnswer = 4;
   /* storing the user answer(here userAnswer is the answer (1/2/3/4)) */
            if (CorrectAnswer == 4) {
     /*
	  * counting the right answers
	  */
                PrefsHelper.putInt("right",
                        PrefsHelper.getInt("right", 0) + 1);
     /* playing the correct ans */
                playResultSound(true);
                optionDRight.setVisibility(View.VISIBLE);
                optionDLayout
                        .setBackgroundResource(R.drawable.green);
            } else {
     /*
	  * counting the wrong answers
	  */
                PrefsHelper.putInt("wrong", PrefsHelper.getInt("wrong", 0) + 1);
                /*
                 * playing the wrong ans
				 */
                playResultSound(false);

                optionDWrong.setVisibility(View.VISIBLE);
                optionDLayout
                        .setBackgroundResource(R.drawable.red);

            }
        }
        // A second save, after the right or wrong update; the earlier one covered only the attempt
        // count.
        PrefsHelper.save();

        // Runs after the user's option is marked, so a wrong pick stays red while the correct
        // option turns green beside it; for a right pick both marks land on the same row.
        highlightOption(CorrectAnswer);

  /* saving the answer for this question */
        PracticeDrawerActivity.saveAnswer(CommonUtil.getAnswerLetter(userAnswer), position);


        // Blocks the main layout and disables the option WebViews so no later touch can change the
        // graded answer; resetViews undoes both.
        CommonUtil.blockTouchEvents(mainLayout);

        optionAWeb.setEnabled(false);
        optionBWeb.setEnabled(false);
        optionCWeb.setEnabled(false);
        optionDWeb.setEnabled(false);

    }

    /**
     * Releases any earlier player first, so only one result sound exists at a time, then creates
     * and starts the correct or wrong clip; onDestroy releases the last one.
     */
    public void playResultSound(Boolean x) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (x) {
  /*
  playing the correct ans
 */

            player = MediaPlayer.create(getActivity(), R.raw.correct);
        } else {
  /*
  playing the wrong ans
 */

            player = MediaPlayer.create(getActivity(), R.raw.wrong);
        }

        player.start();

    }

    /**
     * Fills the views for the question at position: stores the correct answer on questionWeb's
     * tag, renders text, loads pictures, hides missing parts and restores review state. An already
     * answered question gets its time, colours and buttons back and the timer stops; otherwise the
     * timer starts. The navigation grid is then rebuilt. An exception is printed and skips the
     * rest, but animateLayouts always runs.
     */
    public void loadQuestion() {
        try {
            optionDWeb.setTag(questions.getJSONObject(position).optString("question_id"));

            questionWeb.setTag(questions.getJSONObject(position).optString("correct_ans"));

            int language_of_question = questions.getJSONObject(position).optInt("question_language");

            // The 1-based number is prefixed, so position 4 shows "5. " before the text and
            // questionWeb has content even when the question text is empty.
            loadQuestionHtml(questionWeb, (position + 1) + ". " + questions.getJSONObject(position).optString("question").trim(), language_of_question);

            /* setting the text from json */
            loadQuestionHtml(optionAWeb, questions.getJSONObject(position).optString("A").trim(), language_of_question);

            loadQuestionHtml(optionBWeb, questions.getJSONObject(position).optString("B").trim(), language_of_question);

            loadQuestionHtml(optionCWeb, (questions.getJSONObject(position).optString("C").trim()), language_of_question);

            loadQuestionHtml(optionDWeb, questions.getJSONObject(position).optString("D").trim(), language_of_question);


            // loading the images from the test's folder
            Bitmap qBMP = BitmapFactory.decodeFile(ZipDownloadTask.rootDir+PrefsHelper.getString("test_id", null)+"/"+questions.getJSONObject(position).optString("question_img"));

            // Picture paths join the unzip directory, the stored test id, a slash and the file
            // name from JSON. BitmapFactory.decodeFile returns null for anything it cannot decode,
            // and setImageBitmap(null) leaves the view blank.
            questionImage.setImageBitmap(qBMP);

            Bitmap qBMPA = BitmapFactory.decodeFile(ZipDownloadTask.rootDir+PrefsHelper.getString("test_id", null)+"/"+questions.getJSONObject(position).optString("A_img"));

            optionAImage.setImageBitmap(qBMPA);


            Bitmap qBMPB = BitmapFactory.decodeFile(ZipDownloadTask.rootDir+PrefsHelper.getString("test_id", null)+"/"+questions.getJSONObject(position).optString("B_img"));

            optionBImage.setImageBitmap(qBMPB);


            Bitmap qBMPC = BitmapFactory.decodeFile(ZipDownloadTask.rootDir+PrefsHelper.getString("test_id", null)+"/"+questions.getJSONObject(position).optString("C_img"));

            optionCImage.setImageBitmap(qBMPC);


            Bitmap qBMPD = BitmapFactory.decodeFile(ZipDownloadTask.rootDir+PrefsHelper.getString("test_id", null)+"/"+questions.getJSONObject(position).optString("D_img"));

            optionDImage.setImageBitmap(qBMPD);


  /* if the question and the question image is not available then the layout is not shown*/
            if (questions.getJSONObject(position).optString(
                    "question").equalsIgnoreCase("")
                    && questions.getJSONObject(position).optString(
                    "question_img").equalsIgnoreCase("")) {
                // Empty text and empty picture name together hide the whole main layout; empty
                // text alone keeps the numbered WebView; an empty picture alone hides the picture
                // and its hint. These checks use untrimmed values, so whitespace-only text counts
                // as present.
                mainLayout.setVisibility(View.GONE);
            } else if (questions.getJSONObject(position).optString("question")
                    .equalsIgnoreCase("")) {
    /* the WebView stays visible to show the question number */
                questionWeb.setVisibility(View.VISIBLE);
            } else if (questions.getJSONObject(position).optString(
                    "question_img").equalsIgnoreCase("")) {
    /* if the question image is not available ImageView is not shown */
                tapEnlargeText.setVisibility(View.GONE);
                questionImage.setVisibility(View.GONE);
            }

  /* Hiding the A option if its not available */
            if ((questions.getJSONObject(position).optString("A")
                    .equalsIgnoreCase(""))
                    && (questions.getJSONObject(position)
                    .optString("A_img").equalsIgnoreCase(""))) {
                // Same rule for each option: both empty hides the whole row, empty text hides only
                // the WebView, and an empty picture name hides only the image.
                optionALayout.setVisibility(View.GONE);
            } else if (questions.getJSONObject(position).optString("A")
                    .equalsIgnoreCase("")) {
                optionAWeb.setVisibility(View.GONE);
            } else if ((questions.getJSONObject(position)
                    .optString("A_img").equalsIgnoreCase(""))) {
                optionAImage.setVisibility(View.GONE);

            }

  /* Hiding the B option if its not available */
            if ((questions.getJSONObject(position).optString("B")
                    .equalsIgnoreCase(""))
                    && (questions.getJSONObject(position)
                    .optString("B_img").equalsIgnoreCase(""))) {
                optionBLayout.setVisibility(View.GONE);
            } else if (questions.getJSONObject(position).optString("B")
                    .equalsIgnoreCase("")) {
                optionBWeb.setVisibility(View.GONE);
            } else if ((questions.getJSONObject(position)
                    .optString("B_img").equalsIgnoreCase(""))) {
                optionBImage.setVisibility(View.GONE);

            }

  /* Hiding the C option if its not available */
            if ((questions.getJSONObject(position).optString("C")
                    .equalsIgnoreCase(""))
                    && (questions.getJSONObject(position)
                    .optString("C_img").equalsIgnoreCase(""))) {
                optionCLayout.setVisibility(View.GONE);
            } else if (questions.getJSONObject(position).optString("C")
                    .equalsIgnoreCase("")) {
                optionCWeb.setVisibility(View.GONE);
            } else if ((questions.getJSONObject(position)
                    .optString("C_img").equalsIgnoreCase(""))) {
                optionCImage.setVisibility(View.GONE);

            }

  /* Hiding the D option if its not available */
            if ((questions.getJSONObject(position).optString("D")
                    .equalsIgnoreCase(""))
                    && (questions.getJSONObject(position)
                    .optString("D_img").equalsIgnoreCase(""))) {
                optionDLayout.setVisibility(View.GONE);
            } else if (questions.getJSONObject(position).optString("D")
                    .equalsIgnoreCase("")) {
                optionDWeb.setVisibility(View.GONE);
            } else if ((questions.getJSONObject(position)
                    .optString("D_img").equalsIgnoreCase(""))) {
                optionDImage.setVisibility(View.GONE);

            }

  /* checking for review section */
            if (questions.getJSONObject(position).optJSONArray(
                    "is_review").length() > 0) {
                // Only the first is_review entry is read; a missing review flag reads as false.
                marksCheckBox.setChecked(questions.getJSONObject(position)
                        .optJSONArray("is_review").optJSONObject(0)
                        .optBoolean("review"));

            }

  /*
	 * checking if the answer has been given by the user or not using the
	 * updated json
	 */
            if (questions.getJSONObject(position).optJSONArray(
                    "is_read").length() > 0) {
                // A non-empty is_read marks the question as answered earlier; its first entry
                // supplies the answer and, when present, the time.
                String ansFromJSON = questions.getJSONObject(position)
                        .optJSONArray("is_read").optJSONObject(0)
                        .optString("ans");


   /* getting time taken from json */
                if (questions.getJSONObject(position)
                        .optJSONArray("is_read").optJSONObject(0)
                        .has("time")) {
                    // The stored time is split into minutes and zero-padded seconds for the shared
                    // timer view; 125 gives min 2 and sec 5, shown as "2:05".
                    long sec = questions.getJSONObject(position)
                            .optJSONArray("is_read").optJSONObject(0)
                            .optInt("time") % 60;
                    long min = questions.getJSONObject(position)
                            .optJSONArray("is_read").optJSONObject(0)
                            .optInt("time") / 60;

                    PracticeDrawerActivity.timerView.setText(min + ":" + String.format("%02d", sec));

                }


                // Restored so the solution button sends the earlier answer number.
                userAnswer = CommonUtil.getAnswerIndex(ansFromJSON);

                /* showing the solution button once it is answered */
                solutionButton.setVisibility(View.VISIBLE);

                /* showing submit button for solution */
                submitButton.setVisibility(View.VISIBLE);

                submitButton.setText("CONTINUE");
                if ((questionCount - 1) == position) {
                    submitButton.setText("RESULT");
                }

                // The answered state is rebuilt here without grading: no counters, sounds or saves
                // happen on this path.
                CommonUtil.blockTouchEvents(mainLayout);

     /*
	  * checking if the correct answer is given by the user or not
	  */
                if (ansFromJSON.equalsIgnoreCase(questions
                        .getJSONObject(position).optString("correct_ans")
                        .trim())) {
     /* highlighting the correct user answer */
                    highlightOption(userAnswer);

                } else {
     /* removing radio box and applying background */
                    switch (CommonUtil.getAnswerIndex(ansFromJSON)) {
                        // A wrong earlier answer gets a red row and cross before the correct
                        // option is turned green below.
                        case 1:
                            optionARadio.setVisibility(View.GONE);

                            optionAWrong.setVisibility(View.VISIBLE);
                            optionALayout
                                    .setBackgroundResource(R.drawable.red);
                            break;
                        case 2:
                            optionBRadio.setVisibility(View.GONE);

                            optionBWrong.setVisibility(View.VISIBLE);
                            optionBLayout
                                    .setBackgroundResource(R.drawable.red);
                            break;
                        case 3:
                            optionCRadio.setVisibility(View.GONE);
                            optionCWrong.setVisibility(View.VISIBLE);
                            optionCLayout
                                    .setBackgroundResource(R.drawable.red);

                            break;
                        case 4:
                            optionDRadio.setVisibility(View.GONE);
                            optionDWrong.setVisibility(View.VISIBLE);
                            optionDLayout
                                    .setBackgroundResource(R.drawable.red);
                            break;
                        default:
                            break;
                    }
        /* highlighting the correct answer */
                    try {
                        highlightOption(CommonUtil
                                .getAnswerIndex(questions.getJSONObject(position)
                                        .optString("correct_ans")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Answered questions stop the shared timer task; unanswered ones post it to run at
                // once.
                PracticeDrawerActivity.timerHandler.removeCallbacks(PracticeDrawerActivity.timerTask);

            } else {

                PracticeDrawerActivity.timerHandler.postDelayed(PracticeDrawerActivity.timerTask, 0);

            }


            // A fresh adapter is built on every load, given the array and the current position.
            PracticeDrawerActivity.QuestionNavAdapter questionNavAdapter = new PracticeDrawerActivity.QuestionNavAdapter(getActivity(), questions, position);
            PracticeDrawerActivity.questionGrid.setAdapter(questionNavAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
   /* animating the layouts */
            animateLayouts();
        }
    }

    /**
     * Opens a cancellable dialog showing the given drawable with a close icon; touches on the
     * picture go to this fragment's onTouch for panning and zooming. Each new dialog replaces
     * zoomDialog, which the close icon dismisses.
     */
    public void showZoomDialog(Drawable image)

    {
        try {
            AlertDialog.Builder x = new AlertDialog.Builder(getActivity());


            LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the dialog takes the view through setView.
            View layout = inflater.inflate(R.layout.main, null);

            x.setView(layout);

            ImageView cross = layout.findViewById(R.id.activity_cross);

            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomDialog.dismiss();
                }
            });

            ImageView quesImg = layout.findViewById(R.id.activity_main_img_que);
            quesImg.setImageDrawable(image);
            quesImg.setOnTouchListener(this);

            x.setCancelable(true);

            zoomDialog = x.create();
            // The transparent window background means only the inflated layout draws, with no
            // dialog frame behind it.
            zoomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            zoomDialog.show();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    /**
     * Pan and pinch-zoom for the dialog picture. The view is switched to MATRIX scale type so
     * setImageMatrix takes effect, and the matrix is applied after every event. Returning true
     * claims the gesture so later move and up events keep arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // The cast holds because this listener is registered only on the dialog's ImageView.
        ImageView view = (ImageView) v;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        // ACTION_MASK drops the pointer index bits, so a second finger's down and up match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = fingerDistance(event);
                // Fingers closer than 5 pixels do not start a zoom, keeping the scale's divisor
                // away from tiny values; the gesture then stays in its earlier mode.
                if (oldDistance > 5f) {
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPointValue, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger moves nothing until a
                // new ACTION_DOWN starts a drag.
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    // Translation is the offset from where the first finger went down, applied to
                    // the saved snapshot, and only while the view's left edge is at or right of
                    // -392.
                    if (view.getLeft() >= (-392)) {
                        imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    }
                } else if (touchMode == ZOOM) {
                    float newDistance = fingerDistance(event);
                    if (newDistance > 5f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the spacing at pinch start; fingers going from 100
                        // to 150 pixels apart give 1.5, applied around the fixed midpoint.
                        scale = newDistance / oldDistance;
                        imageMatrix.postScale(scale, scale, midPointValue.x, midPointValue.y);
                    }
                }
                break;
        }

        view.setImageMatrix(imageMatrix);

        return true;
    }

    // Determine the distance between the first two fingers
    private float fingerDistance(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1, truncated to a whole number: offsets of
        // 3 and 4 give 5. It needs two pointers, so onTouch calls it only on a second finger down
        // and in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (int) (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void computeMidPoint(PointF point, MotionEvent event) {
        // Average of the first two pointers' positions, written into the given point instead of a
        // new object.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Downloads one image off the main thread and swaps it into a placeholder; execute takes the
     * URL string first and the LevelListDrawable second.
     */
    class ImageLoadTask extends AsyncTask<Object, Object, Object> {
        private LevelListDrawable levelDrawable;



        @Override
        protected Object doInBackground(Object... params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap) result);
        }

        /**
         * Runs from doInBackground; returns null on any IO error, which showBitmap then ignores.
         * The stream is closed in finally whether decoding worked or not.
         */
        protected Bitmap loadBitmap(Object... params) {
            String source = (String) params[0];
            levelDrawable = (LevelListDrawable) params[1];
            InputStream is = null;
            try {
                is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Runs on the main thread after loading: adds the picture as level 1, resizes the bounds
         * to it and switches to that level, replacing the level 0 placeholder. A null bitmap keeps
         * the placeholder.
         */
        protected void showBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);

                levelDrawable.addLevel(1, 1, d);
                levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                levelDrawable.setLevel(1);
            }

        }


    }
    /**
     * Html.ImageGetter callback: returns at once a placeholder sized to the launcher icon at level
     * 0, and starts an ImageLoadTask that later switches it to the downloaded picture.
     */
    @Override
    public Drawable getDrawable(String source) {


        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

       new ImageLoadTask().execute(source, d);
        return d;
    }



    /**
     * Question and option pictures; a click opens the zoom dialog with the view's current
     * drawable.
     */
    ImageView questionImage,optionAImage, optionBImage, optionCImage,
            optionDImage;

    public void loadQuestionHtml(WebView webView, String html, int language) {


        if(!(html.trim().equalsIgnoreCase(""))){



        String headStart = "<html><head></head><body>";
        String body_end = "</body></html>";

        // each language code picks the font bundled in the assets
        switch (language){
            case 2:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: Shruti;src: url(\"file:///android_asset/Shruti.ttf\")}body {font-family: Shruti;font-size: medium;text-align: justify;}</style></head><body>";
                break;
            case 4:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: kap_gujarati;src: url(\"file:///android_asset/kap_gujarati.ttf\")}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}</style></head><body>";
                break;
            case 10:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: kap_gujarati;src: url(\"file:///android_asset/kap_gujarati.ttf\")}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}</style></head><body>";
                break;

            case 1:

                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: GopikaTwo;src: url(\"file:///android_asset/GopikaTwo.TTF\")}body {font-family: GopikaTwo;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";

                break;
            case 3:

                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: EKLG-13B;src: url(\"file:///android_asset/EKLG-13B.OTF\")}body {font-family: EKLG-13B;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";

                break;
            case 5:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: ARPAN_H1;src: url(\"file:///android_asset/ARPAN_H1.TTF\")}body {font-family: ARPAN_H1;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";
                break;
            case 6:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: ARPAN_2;src: url(\"file:///android_asset/ARPAN_2.TTF\")}body {font-family: ARPAN_2;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";
                break;
            case 7:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: EduTech-Normal;src: url(\"file:///android_asset/EduTech-Normal.ttf\")}body {font-family: EduTech-Normal;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";
                break;
            case 8:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: TeraFont-Akash;src: url(\"file:///android_asset/TeraFont-Akash.ttf\")}body {font-family: TeraFont-Akash;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";
                break;
            case 9:
                headStart = "<html><head><style type=\"text/css\">@font-face {font-family: TRILO1;src: url(\"file:///android_asset/TRILO1.TTF\")}body {font-family: TRILO1;font-size: medium;text-align: justify;}" +
                        "</style></head><body>";
                break;

        }

        webView.loadDataWithBaseURL("file:///android_asset/", headStart + html + body_end, "text/html", "utf-8", null);
    }


    }

}
