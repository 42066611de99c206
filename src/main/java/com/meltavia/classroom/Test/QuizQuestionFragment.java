/*
 * Shows one multiple-choice quiz question at a time, lets the learner pick or clear an option A to
 * D and mark questions for review, and submits the stored answers after the last question. The
 * question list and the answered and marked arrays are static fields on RightDrawerActivity; they
 * are read in onCreateView and written back after every change, and then the question grid adapter
 * is redrawn. showQuestion fills the views for the current index, saveAnswer and setMarked update
 * the arrays, and showSubmitDialog leads to submitAnswers, then optionally reportTestTime, then
 * showCompletedDialog. A Handler-driven runnable counts elapsed time from onCreateView, and its
 * formatted text is sent as the test duration.
 */
package com.meltavia.classroom.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.DatabaseUtils;
import com.meltavia.common.ImagePreviewDialog;
import com.meltavia.common.NetworkUtils;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.UserProfile2;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.pdfViewer.PdfViewerFragment;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the navigation buttons, the mark checkbox and the
 * four option headers. It is also a touch listener for the llXHeaderQuestion ids, and an
 * Html.ImageGetter whose drawables are filled in once the image has downloaded.
 */
public class QuizQuestionFragment extends Fragment implements Html.ImageGetter, View.OnClickListener, View.OnTouchListener {

    /**
     * Renders the question text. Its tag holds the current question's correct answer; showQuestion
     * sets it and saveAnswer reads it back as correct_ans.
     */
    private WebView questionWebView;

    private ImageView questionImage;

    private TextView questionTitle, answerOneHeader, answerTwoHeader, answerThreeHeader, answerFourHeader;
    /**
     * Shows the 1-based question number. Its tag holds the current question id, which setMarked
     * and saveAnswer use as the key into the marked and answered arrays.
     */
    private TextView questionNumberView;

    private WebView
            answerOneWebView,
            answerTwoWebView,
            answerThreeWebView,
            answerFourWebView;

    private ImageView answerOneImage, answerTwoImage, answerThreeImage, answerFourImage;

    /**
     * Holds the dialog most recently built by showCompletedDialog or showSubmitDialog. Their
     * button handlers dismiss whichever dialog this field refers to when the button is pressed.
     */
    private AlertDialog dialog;

    private Button previousButton, nextButton;

    private CheckBox markCheckBox;

    /**
     * Holds the same list object as RightDrawerActivity.questions, so the order there sets the
     * question numbers shown here.
     */
    private List<Question> questions;

    /**
     * Index into questions of the question on screen. The next and previous buttons move it by one
     * and keep it within 0 to size-1.
     */
    private int currentIndex;
    /**
     * Each entry is an object with a question_id. The field is reassigned whenever removeArrayItem
     * returns an array, so setMarked copies it back to RightDrawerActivity.markedItems after each
     * change.
     */
    private JSONArray markedQuestions;
    private JSONObject markedItem;

    /**
     * Each entry holds question_id, correct_ans, user_ans and section_id. There is at most one
     * entry per question, because saveAnswer removes the old entry before it adds a new one.
     */
    private JSONArray answeredItems;
    private JSONObject answeredItem;

    private TextView timerView;


    /**
     * Holds the banner ad, which is loaded only for institutes whose ad-free flag is "0".
     */
    private RelativeLayout adContainer;

    /**
     * Grid adapter returned by setQuestionGrid for the question on screen, notified after every
     * answer or mark change. It stays null until showQuestion reaches that call.
     */
    private RightDrawerActivity.SectionGridAdapter adapter;

    private com.facebook.ads.AdView facebookAd;
    /**
     * Read from preferences in onCreate; the value "2" switches onCreateView to the PDF layout.
     */
    private String testType = "";
    /**
     * File path handed to PdfViewerFragment when the test type is "2".
     */
    private String paperUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences are read here because onCreateView runs after onCreate and picks its
        // layout from testType.
        testType = PrefsHelper.get("test_type", "");
        paperUrl = PrefsHelper.get("test_paper_url", "");
        originalPaperUrl = PrefsHelper.get("test_paper_original_url", "");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Defaults to the regular question layout, which is replaced below only for PDF tests.
        int layoutResId = R.layout.question_fragment;


        if (testType.equalsIgnoreCase("2")) {

            layoutResId = R.layout.question_fragment_pdf;

            // For a PDF test, the paper is shown by a PdfViewerFragment added to frame_container,
            // and the rest of this method still runs against the question_fragment_pdf layout.
            Bundle bundle = new Bundle();
            bundle.putString("filePath", paperUrl);
            bundle.putString("purpose", "quiz");

            PdfViewerFragment fragment = new PdfViewerFragment();
            fragment.setArguments(bundle);
            showFragment(fragment);

        }


        // Starts the elapsed-time clock. timerTask runs at once and then every second, until
        // onDestroyView or a confirmed submit removes it.
        startTime = SystemClock.uptimeMillis();
        timerHandler.postDelayed(timerTask, 0);

        View view = inflater.inflate(layoutResId, container, false);
        CommonUtil.logAnalyticsEvent("Quiz start page");

        timerView = (TextView) view.findViewById(R.id.tvTimer);

        questionTitle = (TextView) view.findViewById(R.id.txtQuestionName);

        questionNumberView = (TextView) view.findViewById(R.id.tvQueNoQuestion);
        questionWebView = (WebView) view.findViewById(R.id.tvQueQuestion);

        answerOneWebView = (WebView) view.findViewById(R.id.tvAnsOneQuestion);
        answerOneImage = (ImageView) view.findViewById(R.id.ivAnsOneQuestion);
        answerOneHeader = (TextView) view.findViewById(R.id.tvAnsOneHeaderQuestion);

        answerTwoWebView = (WebView) view.findViewById(R.id.tvAnsTwoQuestion);
        answerTwoImage = (ImageView) view.findViewById(R.id.ivAnsTwoQuestion);
        answerTwoHeader = (TextView) view.findViewById(R.id.tvAnsTwoHeaderQuestion);

        answerThreeWebView = (WebView) view.findViewById(R.id.tvAnsThreeQuestion);
        answerThreeImage = (ImageView) view.findViewById(R.id.ivAnsThreeQuestion);
        answerThreeHeader = (TextView) view.findViewById(R.id.tvAnsThreeHeaderQuestion);

        answerFourWebView = (WebView) view.findViewById(R.id.tvAnsFourQuestion);
        answerFourImage = (ImageView) view.findViewById(R.id.ivAnsFourQuestion);
        answerFourHeader = (TextView) view.findViewById(R.id.tvAnsFourHeaderQuestion);

        previousButton = (Button) view.findViewById(R.id.btPreviousQuestions);
        previousButton.setOnClickListener(this);

        nextButton = (Button) view.findViewById(R.id.btNextQuestions);
        nextButton.setOnClickListener(this);

        markCheckBox = (CheckBox) view.findViewById(R.id.cbMarkQuestion);

        adContainer = (RelativeLayout) view.findViewById(R.id.ad_container_layout);
        questionImage = (ImageView) view.findViewById(R.id.ivQuestionImage);

        // All four option headers go through onClick, which toggles that option and saves the
        // result.
        answerOneHeader.setOnClickListener(this);
        answerTwoHeader.setOnClickListener(this);
        answerThreeHeader.setOnClickListener(this);
        answerFourHeader.setOnClickListener(this);


        // The list and both arrays come from static fields on RightDrawerActivity. If the list is
        // null or empty, the lookup loop below shows nothing, and any exception it throws is
        // caught and logged.
        questions = RightDrawerActivity.questions;


        answeredItems = RightDrawerActivity.answeredItems;

        markedQuestions = RightDrawerActivity.markedItems;

        markCheckBox.setOnClickListener(this);

        // Touching an option's text acts like tapping its header, so the choice toggles and is
        // saved. Android calls an OnTouchListener only while the view is enabled, so disabling
        // this WebView stops the rest of the same gesture from toggling again; touching another
        // option re-enables all four first. Returning true consumes the event, so the WebView does
        // not scroll.
        answerOneWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                answerOneHeader.performClick();
                enableOptions();
                answerOneWebView.setEnabled(false);
                return true;
            }
        });

        // Same touch handling as option one, for option B.
        answerTwoWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                answerTwoHeader.performClick();
                enableOptions();
                answerTwoWebView.setEnabled(false);
                return true;
            }
        });

        // Same touch handling as option one, for option C.
        answerThreeWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                answerThreeHeader.performClick();
                enableOptions();
                answerThreeWebView.setEnabled(false);
                return true;
            }
        });

        // Same touch handling as option one, for option D.
        answerFourWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                answerFourHeader.performClick();
                enableOptions();
                answerFourWebView.setEnabled(false);
                return true;
            }
        });


        // The arguments carry the id of the question to open. The loop compares it, ignoring case,
        // with each question's getUserId and shows the first match. With no match nothing is shown
        // and currentIndex stays 0. A missing bundle throws inside the try and is only logged.
        Bundle bundle = getArguments();

        try {
            String index = bundle.getString("questionId", "");
            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).getUserId().equalsIgnoreCase(index)) {
                    // indexOf returns i here, unless an equal question appears earlier in the
                    // list.
                    currentIndex = questions.indexOf(questions.get(i));
                    showQuestion(questions.get(i), currentIndex);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The banner loads only when the current institute exists and its ad-free flag is "0". The
        // AdView is kept so that onDestroy can release it.
        UserProfile2 profile = new DatabaseUtils().getCurrentInstitute();

        if (profile != null && profile.getAdFreeFlag().equalsIgnoreCase("0")) {
            facebookAd = CommonUtil.loadFacebookBanner(adContainer, getActivity(), getString(R.string.quiz_question_bottom_placement_id));
        }


        return view;
    }

    /**
     * Adds the fragment to the activity's frame_container on top of what is already there, rather
     * than replacing it. commitAllowingStateLoss lets the commit go ahead even after the activity
     * has saved its state.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Re-enables every option WebView so each can receive touches again. Each option's touch
     * listener calls this before it disables its own WebView.
     */
    public void enableOptions() {
        answerFourWebView.setEnabled(true);
        answerThreeWebView.setEnabled(true);
        answerTwoWebView.setEnabled(true);
        answerOneWebView.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views are torn down, because timerTask writes to timerView on
        // every tick.
        timerHandler.removeCallbacks(timerTask);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreateView; facebookAd may be null for ad-free
        // institutes.
        CommonUtil.destroyAdView(facebookAd);

    }


    /**
     * Reads the font id for loadHtmlContent from the question's getPhone value. For example "4"
     * gives 4, while "x" gives 0, the plain HTML wrapper. A null value also makes parseInt throw
     * NumberFormatException and gives 0.
     */
    private int languageOf(Question question) {
        try {
            return Integer.parseInt(question.getPhone());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fills every view for the question at position and restores its saved mark and answer. The
     * title line runs outside the try, so the activity must be a RightDrawerActivity. Any failure
     * after that is only logged, which can leave the screen partly updated.
     */
    public void showQuestion(final Question question, final int position) {


        ((RightDrawerActivity)getActivity()).testNameText.setText(getString(R.string.questionSection) + " " + question.getTestDate());

        try {


            // On the last question the next button loses its arrow and reads submit, and onClick
            // then opens the submit dialog instead of moving on.
            if (questions.size() - 1 == position) {
                nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                nextButton.setText(R.string.submit_upper);
            } else {
                nextButton.setText(R.string.next_upper);
                nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow, 0);
            }

            // Both labels show the 1-based number, so position 0 shows "1".
            questionTitle.setText("" + (position + 1));
            questionNumberView.setText("" + (position + 1));
            // The tags carry the question id and the correct answer to saveAnswer and setMarked,
            // which read them from the views rather than from the Question object.
            questionNumberView.setTag(question.getUserId());
            questionWebView.setTag(question.getGender());


            // getFirstName is rendered as the question text and getAddress, getState, getZipCode
            // and getClassName as options A to D. All five use the same font id.
            int language = languageOf(question);
            loadHtmlContent(questionWebView, question.getFirstName(), language);
            loadHtmlContent(answerOneWebView, question.getAddress(), language);
            loadHtmlContent(answerTwoWebView, question.getState(), language);
            loadHtmlContent(answerThreeWebView, question.getZipCode(), language);
            loadHtmlContent(answerFourWebView, question.getClassName(), language);

            // getLastName supplies the question image URL. An invalid URL hides the image view, so
            // the picture from the previous question is not left on screen.
            final String imageUrl = question.getLastName();
            if (NetworkUtils.isValidUrl(imageUrl)) {
                questionImage.setVisibility(View.VISIBLE);

                questionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ImagePreviewDialog(getActivity(), imageUrl).show();

                    }
                });
                Picasso.with(getActivity()).load(imageUrl).into(questionImage);

            } else {
                questionImage.setVisibility(View.GONE);
            }

            // Indexes 0 to 3 pick the image field for options A to D inside showOptionImage.
            showOptionImage(answerOneImage, 0, question);
            showOptionImage(answerTwoImage, 1, question);
            showOptionImage(answerThreeImage, 2, question);
            showOptionImage(answerFourImage, 3, question);


            // The checkbox is cleared first and checked only if this question's id is in
            // markedQuestions. The stored question_id is read with getInt and compared as text, so
            // a tag of "12" matches a stored 12.
            markCheckBox.setChecked(false);

            for (int i = 0; i < markedQuestions.length(); i++) {
                if (question.getUserId().equalsIgnoreCase("" + markedQuestions.getJSONObject(i).getInt("question_id"))) {
                    markCheckBox.setChecked(true);
                    break;
                }
            }

            // All four headers go back to the plain background before any saved answer is
            // highlighted, so no highlight is carried over from the previous question.
            answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
            answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
            answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
            answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));

            for (int i = 0; i < answeredItems.length(); i++) {
                if (question.getUserId().equalsIgnoreCase("" + answeredItems.getJSONObject(i).getInt("question_id"))) {

                    // user_ans is compared, ignoring case, with the localized letter strings.
                    // saveAnswer stores the literal letters "A" to "D", so a match depends on
                    // those resources holding the same letters.
                    String ansString = answeredItems.getJSONObject(i).getString("user_ans");

                    if (ansString.equalsIgnoreCase(getString(R.string.a_upper))) {

                        answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_selected));
                    } else if (ansString.equalsIgnoreCase(getString(R.string.b_upper))) {

                        answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_selected));
                    } else if (ansString.equalsIgnoreCase(getString(R.string.c_upper))) {

                        answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_selected));
                    } else if (ansString.equalsIgnoreCase(getString(R.string.d_upper))) {

                        answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_selected));
                    }

                    break;
                }
            }

            // Refreshes the question grid for this id and keeps the returned adapter for later
            // notifyDataSetChanged calls.
            adapter = ((RightDrawerActivity) getActivity()).setQuestionGrid(question.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Option images come from getCity, getCountry, getSchool and getSection for positions 0 to 3;
     * any position above 2 uses getSection. A valid URL shows the image, opens a preview on tap
     * and loads through Picasso; any other value hides the view.
     */
    public void showOptionImage(ImageView imageView, int position, Question question) {
        String url = null;
        if (position == 0) {
            url = question.getCity();
        } else if (position == 1) {
            url = question.getCountry();
        } else if (position == 2) {
            url = question.getSchool();
        } else {
            url = question.getSection();
        }

        if (NetworkUtils.isValidUrl(url)) {
            imageView.setVisibility(View.VISIBLE);
            // The URL is copied into a final local because the anonymous click listener captures
            // it.
            final String imageUrl = url;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImagePreviewDialog(getActivity(), imageUrl).show();

                }
            });
            Picasso.with(getActivity()).load(url).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the current question in markedQuestions. Any entry with the same id is removed first
     * and a new one is added only when checked, so each id appears at most once and unchecking
     * just removes it. The result is pushed back to RightDrawerActivity.markedItems and the grid
     * is redrawn.
     */
    public void setMarked(Boolean isChecked) {
        String id = (String) questionNumberView.getTag();

        try {
            for (int i = 0; i < markedQuestions.length(); i++) {
                // optString reads the stored id as text, so ids stored as numbers and ids stored
                // as strings both compare with the tag.
                if (id.equalsIgnoreCase(markedQuestions.getJSONObject(i).optString("question_id"))) {
                    markedQuestions = NetworkUtils.removeArrayItem(i, markedQuestions);
                    break;
                }
            }

            if (isChecked) {
                markedItem = new JSONObject();
                markedItem.put("question_id", questionNumberView.getTag());
                markedQuestions.put(markedItem);
            }
            // The shared static is updated because the question grid and the submit dialog count
            // read the marks from there.
            RightDrawerActivity.markedItems = markedQuestions;
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Records or clears the answer for the current question. The old entry for the id is removed,
     * and when isChecked is true a new one is appended with the letter, the correct answer from
     * the question WebView tag, and getPhotoUrl as section_id. For example, picking B after A
     * leaves one entry with user_ans "B", and tapping B again passes false and leaves none.
     */
    public void saveAnswer(String answer, Boolean isChecked) {
        String id = (String) questionNumberView.getTag();


        Question question = questions.get(currentIndex);
        try {

            for (int i = 0; i < answeredItems.length(); i++) {
                if (id.equalsIgnoreCase(answeredItems.getJSONObject(i).optString("question_id"))) {
                    answeredItems = NetworkUtils.removeArrayItem(i, answeredItems);
                    break;
                }
            }

            if (isChecked) {
                answeredItem = new JSONObject();
                answeredItem.put("question_id", String.valueOf(questionNumberView.getTag()));
                answeredItem.put("correct_ans", (String) questionWebView.getTag());

                answeredItem.put("user_ans", answer);
                answeredItem.put("section_id", question.getPhotoUrl());
                answeredItems.put(answeredItem);
            }


            // The array is also saved under "ans", because submitAnswers sends that preference
            // value rather than the in-memory array.
            PrefsHelper.put("ans", answeredItems.toString());
            PrefsHelper.commit();

            // Copied back to the shared static, since removeArrayItem may have replaced the array
            // object.
            RightDrawerActivity.answeredItems = answeredItems;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the navigation buttons, the mark checkbox and the four option headers; any other
     * view id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btNextQuestions:
                // Moves forward only while a later question exists. On the last index the button
                // opens the submit dialog instead.
                if (questions.size() - 1 > currentIndex) {
                    currentIndex = currentIndex + 1;
                    showQuestion(questions.get(currentIndex), questions.indexOf(questions.get(currentIndex)));
                } else {
                    showSubmitDialog(getActivity());
                }
                break;
            case R.id.btPreviousQuestions:
                // Does nothing on the first question, so currentIndex never goes below 0.
                if (currentIndex > 0) {
                    currentIndex = currentIndex - 1;
                    showQuestion(questions.get(currentIndex), questions.indexOf(questions.get(currentIndex)));
                }
                break;
            case R.id.cbMarkQuestion:
                // The checkbox has already changed state when onClick runs, so its current state
                // is the mark to store.
                if (((CheckBox) view).isChecked()) {
                    setMarked(true);
                } else {
                    setMarked(false);
                }
                break;
            case R.id.tvAnsOneHeaderQuestion:
                // Option A toggles. If its header already shows a_selected, it is cleared and the
                // answer is removed; otherwise it is selected. The other headers are reset either
                // way, so at most one option is highlighted. Backgrounds are compared by
                // ConstantState, which matches drawables loaded from the same resource.
                Boolean isChecked = true;

                if (answerOneHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.a_selected).getConstantState())) {
                    isChecked = false;
                    answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_selected));
                }

                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("A", isChecked);
                break;
            // Same toggle as option A, for B; headers A, C and D are reset.
            case R.id.tvAnsTwoHeaderQuestion:
                Boolean isCheckedTwo = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));

                if (answerTwoHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.b_selected).getConstantState())) {
                    isCheckedTwo = false;
                    answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_selected));
                }

                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("B", isCheckedTwo);
                break;

            // Same toggle as option A, for C; headers A, B and D are reset.
            case R.id.tvAnsThreeHeaderQuestion:
                Boolean isCheckedThree = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));


                if (answerThreeHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.c_selected).getConstantState())) {
                    isCheckedThree = false;
                    answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_selected));
                }
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("C", isCheckedThree);
                break;

            // Same toggle as option A, for D; headers A, B and C are reset.
            case R.id.tvAnsFourHeaderQuestion:
                Boolean isCheckedFour = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                if (answerFourHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.d_selected).getConstantState())) {
                    isCheckedFour = false;
                    answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_selected));
                }
                saveAnswer("D", isCheckedFour);
                break;
        }
    }

    /**
     * Picks one of three endpoints from preferences. rescore true takes priority; otherwise an
     * in_time of 1 picks the in-time endpoint and any other value picks the out-of-time one. It
     * posts test_id and institute_user_id and shows the completed dialog on any non-null response.
     * On error it only dismisses the progress dialog and logs, so the completed dialog is not
     * shown.
     */
    public void reportTestTime(final Activity activity) {
        String url;
        if (PrefsHelper.get("rescore", false)) {
            url = "https://portal.example/api/update_retest";
        } else {
            if (PrefsHelper.get("in_time", 1) == 1) {
                url = "https://portal.example/api/check_in_time";
            } else {
                url = "https://portal.example/api/out_time_percentile";
            }
        }

        Map<String, String> params = new HashMap();

        params.put("test_id", PrefsHelper.get("test_id", null));
        params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener() {

                    public void handleResponse(JSONObject response) {
                        Log.i(logTag, "onResponse >> " + response);
                        UiUtils.dismissProgress();
                        if (response != null) {
                            showCompletedDialog(activity);
                        } else {
                            Toast.makeText(activity, R.string.response_null, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Object o) {
                        handleResponse((JSONObject) o);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtils.dismissProgress();
                        Log.e("Volley Request Error", "Error");
                    }
                });

        // The policy is a 20-second timeout, zero retries and a backoff multiplier of 1, so a slow
        // POST is never sent a second time.
        jr.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                1f));
        MyApplication.getInstance().addToRequestQueue(jr, "testList");
    }

    /**
     * Shows a progress dialog, then posts the saved answers and the formatted elapsed time. It is
     * called only from the submit dialog after the timer has been stopped.
     */
    public void submitAnswers(final Activity activity) {
        try {
            UiUtils.showProgress(activity, getString(R.string.wait_));
            String url;
            // test_given 0 means a first attempt. The completed dialog sets it to 1, so later
            // submissions go to the retest endpoint.
            if (PrefsHelper.get("test_given", 0) == 0) {
                url = "https://portal.example/api/test_answer";
            } else {
                url = "https://portal.example/api/retest_ans";
            }

            Map<String, String> params = new HashMap();

            params.put("test_id", PrefsHelper.get("test_id", "1"));
            params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));
            // The answers come from the "ans" preference written by saveAnswer, and default to an
            // empty JSON array when nothing was answered.
            params.put("answer", PrefsHelper.get("ans", "[]"));
            // elapsedText holds the last value formatted by timerTask, so it can trail the true
            // elapsed time by up to a second.
            params.put("test_duration", elapsedText);

            AppUtils.logRequest(logTag, url, params);

            JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, params,
                    new Response.Listener() {
                        public void handleResponse(JSONObject response) {
                            UiUtils.dismissProgress();
                            if (response != null) {
                                // An in_time of 1 shows the completed dialog at once. Any other
                                // value first calls reportTestTime, which shows the dialog after
                                // its own request succeeds.
                                if (PrefsHelper.get("in_time", 1) == 1) {
                                    showCompletedDialog(activity);
                                } else {
                                    reportTestTime(activity);
                                }
                            } else {
                                Toast.makeText(activity, R.string.response_null, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onResponse(Object o) {
                            handleResponse((JSONObject) o);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            UiUtils.dismissProgress();
                            Log.e("Volley Request Error", "Error");
                            Toast.makeText(activity, "Unable to submit answers. Please try again.", Toast.LENGTH_LONG).show();
                            // The clock restarts from now while accumulatedTime already holds the
                            // time up to the submit tap, so the total carries on from where it
                            // stopped. For example, 300000 accumulated ms shows 00:05:00 and keeps
                            // counting. This happens only while the view still exists.
                            if (getView() != null) {
                                startTime = SystemClock.uptimeMillis();
                                timerHandler.postDelayed(timerTask, 0);
                            }
                        }
                    });

            jr.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    1f));
            MyApplication.getInstance().addToRequestQueue(jr, "testList");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that cannot be dismissed with back or an outside tap. If
     * RightDrawerActivity.remainingMillis is positive, the test timer is cancelled and the
     * completed text is shown; zero or less shows the time-over text.
     */
    public void showCompletedDialog(final Activity activity) {
        AlertDialog.Builder alertDialogOptions = new AlertDialog.Builder(activity);
        LayoutInflater inflaterIson = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflaterIson.inflate(R.layout.test_completed_popup, null);
        TextView textViewForDialog = (TextView) vi.findViewById(R.id.tvTextCom);
        if (RightDrawerActivity.remainingMillis > 0) {
            RightDrawerActivity.testTimer.cancel();
            textViewForDialog.setText(R.string.test_completed_answer_saved);
        } else {
            textViewForDialog.setText(R.string.time_over_answer_saved);
        }

        Button btResultCom = (Button) vi.findViewById(R.id.btResultCom);
        btResultCom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sets test_given to 1 so the next submission goes to the retest endpoint. It then
                // opens FragmentHelperActivity with identifier 1 and quizBack true, and finishes
                // the quiz activity.
                dialog.dismiss();

                PrefsHelper.put("test_given", 1);
                PrefsHelper.commit();

                Intent intent = new Intent(activity,FragmentHelperActivity.class);
                // REORDER_TO_FRONT brings an existing FragmentHelperActivity forward instead of
                // stacking a new one. NEW_TASK is needed when the given context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("identifier", 1);
                intent.putExtra("quizBack",true);
                activity.startActivity(intent);
                activity.finish();

            }

        });

        alertDialogOptions.setView(vi);
        alertDialogOptions.setCancelable(false);

        // Showing can throw when called from a network callback after the activity window has
        // gone; the exception is only logged.
        try {
            dialog = alertDialogOptions.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before submitting. It shows the number of marked questions with a
     * singular or plural noun, so 1 gives "question" and 3 gives "questions", and hides that line
     * when none are marked.
     */
    public void showSubmitDialog(final Activity activity) {
        AlertDialog.Builder alertDialogOptions = new AlertDialog.Builder(activity);
        LayoutInflater inflaterIson = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflaterIson.inflate(R.layout.test_submit_popup, null);
        final TextView textviewQueCount = (TextView) vi.findViewById(R.id.tvPreviewCount);

        if (markedQuestions != null && markedQuestions.length() > 0) {
            textviewQueCount.setText(getString(R.string.you_have) + " " + markedQuestions.length()
                    + (markedQuestions.length() > 1 ? " " + getString(R.string.questions) : " " + getString(R.string.question))
                    + " " + getString(R.string.for_review));
            textviewQueCount.setVisibility(View.VISIBLE);
        } else {
            textviewQueCount.setVisibility(View.GONE);
        }

        Button btNoSubmit = (Button) vi.findViewById(R.id.btNoSubmit);
        Button btYesSubmit = (Button) vi.findViewById(R.id.btYesSubmit);

        btNoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btYesSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On yes, the running session is added to accumulatedTime and the timer is
                // stopped, so the duration that is sent is fixed at this moment.
                dialog.dismiss();

                accumulatedTime = accumulatedTime + sessionElapsed;

                timerHandler.removeCallbacks(timerTask);

                // Submits only while the fragment is attached and visible. Otherwise the timer
                // stays stopped and nothing is sent.
                if (isAdded() && !isRemoving() && !isHidden() && isVisible()) {
                    submitAnswers(activity);
                }
            }
        });

        alertDialogOptions.setView(vi);
        alertDialogOptions.setCancelable(false);
        alertDialogOptions.create();
        dialog = alertDialogOptions.show();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Html.ImageGetter callback. It returns at once a LevelListDrawable sized to the launcher icon
     * at level 0, and starts a BitmapLoaderTask that adds the downloaded image as level 1.
     */
    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
        levelListDrawable.addLevel(0, 0, empty);
        levelListDrawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

        new BitmapLoaderTask().execute(source, levelListDrawable);
        return levelListDrawable;
    }

    // Downloads an image and swaps it into the placeholder drawable once loaded.
    private class BitmapLoaderTask extends AsyncTask {

        /**
         * Set in the background step from the second argument and used in onPostExecute; each task
         * instance handles one image.
         */
        private LevelListDrawable levelDrawable;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showBitmap((Bitmap) result);
        }

        /**
         * Runs on the background thread, with params[0] as the URL string and params[1] as the
         * drawable to update. An IOException, or data BitmapFactory cannot decode, leaves the
         * bitmap null.
         */
        protected Bitmap loadBitmap(Object... params) {
            Bitmap bitmap = null;
            String stringUrl = (String) params[0];
            levelDrawable = (LevelListDrawable) params[1];

            try {
                InputStream inputStream = new URL(stringUrl).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread. It adds the image as level 1, resizes the bounds to the bitmap
         * and switches to that level; a null bitmap keeps the placeholder.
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
     * Applies the same toggles as the header clicks in onClick, but keyed on the llXHeaderQuestion
     * container ids. It returns true for every view id, matched or not, so the event is always
     * consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Boolean isChecked;
        switch (view.getId()) {
            case R.id.llAHeaderQuestion:
                isChecked = true;

                if (answerOneHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.a_selected).getConstantState())) {
                    isChecked = false;
                    answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_selected));
                }

                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("A", isChecked);
                break;
            case R.id.llBHeaderQuestion:
                isChecked = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));

                if (answerTwoHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.b_selected).getConstantState())) {
                    isChecked = false;
                    answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.b_selected));
                }

                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("B", isChecked);
                break;

            case R.id.llCHeaderQuestion:
                isChecked = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));


                if (answerThreeHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.c_selected).getConstantState())) {
                    isChecked = false;
                    answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_selected));
                }
                answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                saveAnswer("C", isChecked);
                break;

            case R.id.llDHeaderQuestion:
                isChecked = true;

                answerOneHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerTwoHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                answerThreeHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                if (answerFourHeader.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.d_selected).getConstantState())) {
                    isChecked = false;
                    answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_blue));
                } else {
                    answerFourHeader.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_selected));
                }
                saveAnswer("D", isChecked);
                break;
        }
        return true;
    }

    // Wraps the content in an HTML page that uses the font matching the given font id.
    public void loadHtmlContent(WebView webView, String content, int subjectId) {

        // Blank or whitespace-only content leaves the WebView's current page unchanged. Null
        // content throws here, and showQuestion catches and logs it.
        if (!content.trim().equalsIgnoreCase("")) {

            String htmlContent;
            // Ids 1 to 10 each add an @font-face rule for a font file in the app assets, and ids 4
            // and 10 use the same font. Id 0 and any other value get a bare page.
            switch (subjectId) {
                case 1:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: GopikaTwo;" +
                            "src: url(\"file:///android_asset/GopikaTwo.TTF\")" +
                            "}body {font-family: GopikaTwo;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;

                case 2:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: Shruti;" +
                            "src: url(\"file:///android_asset/Shruti.ttf\")" +
                            "}body {font-family: Shruti;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;

                case 3:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: EKLG-13B;" +
                            "src: url(\"file:///android_asset/EKLG-13B.OTF\")" +
                            "}body {font-family: EKLG-13B;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;

                case 4:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: kap_gujarati;" +
                            "src: url(\"file:///android_asset/kap_gujarati.ttf\")" +
                            "}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 5:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: ARPAN_H1;" +
                            "src: url(\"file:///android_asset/ARPAN_H1.TTF\")" +
                            "}body {font-family: ARPAN_H1;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 6:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: ARPAN_2;" +
                            "src: url(\"file:///android_asset/ARPAN_2.TTF\")" +
                            "}body {font-family: ARPAN_2;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 7:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: EduTech-Normal;" +
                            "src: url(\"file:///android_asset/EduTech-Normal.ttf\")" +
                            "}body {font-family: EduTech-Normal;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 8:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: TeraFont-Akash;" +
                            "src: url(\"file:///android_asset/TeraFont-Akash.ttf\")" +
                            "}body {font-family: TeraFont-Akash;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 9:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: TRILO1;" +
                            "src: url(\"file:///android_asset/TRILO1.TTF\")" +
                            "}body {font-family: TRILO1;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;


                case 10:
                    htmlContent = "<html><head><style type=\"text/css\">" +
                            "@font-face {font-family: kap_gujarati;" +
                            "src: url(\"file:///android_asset/kap_gujarati.ttf\")" +
                            "}body {font-family: kap_gujarati;font-size: medium;text-align: justify;}" +
                            "</style></head><body>";

                    break;

                case 0:
                default:
                    htmlContent = "<html><head></head><body>";

            }

            String mimeType = "text/html";
            String encoding = "utf-8";
            String baseUrl = "file:///android_asset/";
            // The trimmed content is placed between the chosen head and closing tags. For example,
            // " <b>x</b> " with id 0 becomes "<html><head></head><body><b>x</b></body></html>".
            content = htmlContent + content.trim() + "</body></html>";

            webView.loadDataWithBaseURL(baseUrl, content, mimeType, encoding, null);
        }
    }

    long savedTime = 0;
    /**
     * Milliseconds counted before the current session. It grows when submit is confirmed and is
     * kept if submission fails.
     */
    long accumulatedTime = 0;
    /**
     * Sum of accumulatedTime and sessionElapsed, recomputed on every tick.
     */
    long totalElapsed = 0;
    /**
     * Milliseconds since startTime, refreshed on every tick. The submit dialog reads it to fold
     * the session into accumulatedTime.
     */
    long sessionElapsed = 0;
    /**
     * Created with the fragment, so it posts timerTask to the Looper of the thread that
     * constructed this fragment.
     */
    private final Handler timerHandler = new Handler();
    /**
     * Based on uptimeMillis, which does not advance during deep sleep, so time the device spends
     * asleep is not counted.
     */
    private long startTime = 0;
    private String logTag = QuizQuestionFragment.class.getSimpleName();

    private String originalPaperUrl = "";

    // Updates the elapsed-time label and reschedules itself.
    private Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            // Measures from startTime, so restarting startTime after a failed submit makes
            // sessionElapsed start again near 0.
            sessionElapsed = SystemClock.uptimeMillis() - startTime;
            totalElapsed = accumulatedTime + sessionElapsed;

            // For example, 3725000 ms gives secs 3725 % 60 = 5, mins 62 % 60 = 2 and hours 1,
            // shown as 01:02:05. Hours wrap at 24, so 25 hours shows as 01.
            int secs = (int) (totalElapsed / 1000) % 60;
            int mins = (int) ((totalElapsed / 60000) % 60);
            int hours = (int) ((totalElapsed / 3600000) % 24);
            elapsedText = String.format("%02d", hours) + ":" + String.format("%02d", mins) + ":" + String.format("%02d", secs);
            timerView.setText("Elapsed Time : " + elapsedText);
            // Schedules the next tick one second later; the loop runs until removeCallbacks is
            // called.
            timerHandler.postDelayed(this, 1000);
        }

    };
    /**
     * Last text formatted by timerTask, sent as test_duration by submitAnswers.
     */
    String elapsedText;


}
