/*
 * Shows a finished test's questions one at a time, marking the user's answer and the correct one.
 * onCreate reads the test type and paper URL from preferences, and onCreateView picks a layout and
 * calls fetchSolutions, which POSTs with this fragment as both listeners. onResponse passes the
 * JSON to parseSolutions, which flattens every section's questions into one list and draws the
 * first. The buttons move currentIndex through that list and redraw it with showQuestion, and Next
 * on the last question pops the back stack. When the response names a test file, the PDF is
 * downloaded once and opened in a viewer added over the container.
 */
package com.meltavia.classroom.Test;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.Utils.NotificationHelper;
import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.common.ImagePreviewDialog;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.pdfViewer.PdfViewerFragment;
import com.meltavia.webserviceConstant.MyApplication;
import com.storage.prefs.PrefsHelper;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestSolutionFragment extends Fragment implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {

    private static final String TAG = "g";
    /**
     * All questions from all sections in response order, rebuilt by parseSolutions; it stays null
     * until a successful response has been parsed.
     */
    private List<Question> questions;
    private WebView questionWeb, ansOneWeb, ansTwoWeb, ansThreeWeb, ansFourWeb, ansWeb;
    private ImageView questionImage, ansOneImage, ansTwoImage, ansThreeImage, ansFourImage, ansImage;
    private TextView queNoText, optionAHeader, optionBHeader, optionCHeader,
            optionDHeader;
    private Button prevButton, nextButton;
    /**
     * Index into questions of the one on screen; onClick keeps it between 0 and size minus 1.
     */
    private int currentIndex = 0;
    private Context context;
    /**
     * Read once in onCreate; the value "2" switches onCreateView to the PDF layout.
     */
    private String testType = "";
    /**
     * Starts from preferences but is replaced by the response's test_file when that key is
     * present; downloadAndOpenPaper takes its last path segment as the file name.
     */
    private String testPaperUrl = "";
    /**
     * Holds only the URL chosen by the most recent loadOptionImage call.
     */
    String currentImageUrl = "";

    @Override
    public void onResponse(Object response) {
        // Volley hands over the parsed body of fetchSolutions' request here; the cast relies on
        // this listener being registered only on that JSON object request.
        parseSolutions((JSONObject) response);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        testType = PrefsHelper.get("test_type", "");
        testPaperUrl = PrefsHelper.get("test_paper_url", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View v;
        // The same lookups below run for either layout, so both layouts need these ids; the two
        // buttons are used straight away.
        if (testType.equalsIgnoreCase("2")) {
            v = inflater.inflate(R.layout.solution_fragment_pdf, container,
                    false);
        } else {
            v = inflater.inflate(R.layout.solution_fragment, container, false);
        }
        queNoText = (TextView) v.findViewById(R.id.tvQueNoSolution);
        questionWeb = (WebView) v.findViewById(R.id.tvQueSolution);
        ansOneWeb = (WebView) v.findViewById(R.id.tvAnsOneSolution);
        questionImage = (ImageView) v.findViewById(R.id.ivQueSolution);
        ansOneImage = (ImageView) v.findViewById(R.id.ivAnsOneSolution);
        optionAHeader = (TextView) v.findViewById(R.id.tvAnsOneHeaderSolution);
        ansTwoWeb = (WebView) v.findViewById(R.id.tvAnsTwoSolution);
        ansTwoImage = (ImageView) v.findViewById(R.id.ivAnsTwoSolution);
        optionBHeader = (TextView) v.findViewById(R.id.tvAnsTwoHeaderSolution);
        ansThreeWeb = (WebView) v.findViewById(R.id.tvAnsThreeSolution);
        ansThreeImage = (ImageView) v.findViewById(R.id.ivAnsThreeSolution);
        optionCHeader = (TextView) v
                .findViewById(R.id.tvAnsThreeHeaderSolution);
        ansFourWeb = (WebView) v.findViewById(R.id.tvAnsFourSolution);
        ansFourImage = (ImageView) v.findViewById(R.id.ivAnsFourSolution);
        optionDHeader = (TextView) v.findViewById(R.id.tvAnsFourHeaderSolution);
        ansWeb = (WebView) v.findViewById(R.id.tvAnsSolution);
        ansImage = (ImageView) v.findViewById(R.id.ivAnsSolution);
        prevButton = (Button) v.findViewById(R.id.btPreviousSolution);
        prevButton.setOnClickListener(this);
        nextButton = (Button) v.findViewById(R.id.btNextSolution);
        nextButton.setOnClickListener(this);
        // The fetch runs each time the view is created; an exception while building the request is
        // only logged, which leaves the screen unfilled.
        try {
            fetchSolutions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * add, not replace, puts the viewer on top of this fragment in the container;
     * commitAllowingStateLoss lets the transaction commit from the download callback even after
     * state has been saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btNextSolution:
                // Next advances only while a later question exists; on the last one the same
                // button exits. With 5 questions, indexes 0 to 3 advance and index 4 pops the back
                // stack, matching the Exit label showQuestion sets.
                if (questions.size() - 1 > currentIndex) {

                    currentIndex++;
                    showQuestion(questions.get(currentIndex));
                } else {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.btPreviousSolution:
                // At the first question Previous does nothing.
                if (currentIndex > 0) {
                    currentIndex--;
                    showQuestion(questions.get(currentIndex));
                }
                break;

        }

    }

    public void showQuestion(Question question) {
        // Any exception stops rendering at that point. Views already updated keep their new
        // content.
        try {
            // The views are reused for every question, so both branches must set the label and the
            // drawable: the last index drops the arrow and shows Exit, and any other restores the
            // arrow and Next.
            if (questions.size() - 1 == currentIndex) {
                nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                nextButton.setText(getString(R.string.solutionExit));

            } else {
                nextButton.setText(getString(R.string.solutionNext));
                nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow, 0);
            }

            queNoText.setText("Q : " + (currentIndex + 1));
            // One language code from the question drives the font for all six text blocks.
            int language = languageOf(question);
            // Fields follow parseSolutions' setters: getFirstName holds the question, getAddress,
            // getState, getZipCode and getClassName hold options A to D, and getTestStatus holds
            // the answer description.
            loadFormattedText(questionWeb, question.getFirstName(),
                    language);

            loadFormattedText(ansOneWeb, question.getAddress(),
                    language);

            loadFormattedText(ansTwoWeb, question.getState(),
                    language);

            loadFormattedText(ansThreeWeb, question.getZipCode(),
                    language);

            loadFormattedText(ansFourWeb, question.getClassName(),
                    language);

            loadFormattedText(ansWeb, question.getTestStatus(),
                    language);
            // Letters and blue backgrounds are reset on every draw, so red or green marks from the
            // previous question do not carry over.
            optionAHeader.setText("A");
            optionBHeader.setText("B");
            optionCHeader.setText("C");
            optionDHeader.setText("D");
            // The type number picks the image field: 1 to 4 are the option images, 5 the question
            // image and 6 the solution image.
            loadOptionImage(ansOneImage, 1, question);
            loadOptionImage(ansTwoImage, 2, question);
            loadOptionImage(ansThreeImage, 3, question);
            loadOptionImage(ansFourImage, 4, question);
            loadOptionImage(questionImage, 5, question);
            loadOptionImage(ansImage, 6, question);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                optionAHeader.setBackground(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionBHeader.setBackground(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionCHeader.setBackground(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionDHeader.setBackground(getResources().getDrawable(
                        R.drawable.round_bg_blue));
            } else {
                optionAHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionBHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionCHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_blue));
                optionDHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_blue));
            }

            // getTestName holds user_ans; a matching letter turns that header red and shows X. Any
            // other value, such as the empty string optString gives for a missing answer, marks
            // nothing.
            String user_ans = question.getTestName();

            if (user_ans.equalsIgnoreCase("A")) {
                optionAHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_red_x));
                optionAHeader.setText("X");
            } else if (user_ans.equalsIgnoreCase("B")) {
                optionBHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_red_x));
                optionBHeader.setText("X");

            } else if (user_ans.equalsIgnoreCase("C")) {
                optionCHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_red_x));
                optionCHeader.setText("X");
            } else if (user_ans.equalsIgnoreCase("D")) {
                optionDHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_red_x));
                optionDHeader.setText("X");

            }

            // getGender holds correct_ans and is applied after the user's mark, so when both name
            // the same option the header ends green with its letter: user B and correct B shows a
            // green B, not a red X.
            String correct_ans = question.getGender();

            if (correct_ans.equalsIgnoreCase("A")) {
                optionAHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_green));
                optionAHeader.setText("A");
            } else if (correct_ans.equalsIgnoreCase("B")) {
                optionBHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_green));
                optionBHeader.setText("B");
            } else if (correct_ans.equalsIgnoreCase("C")) {
                optionCHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_green));
                optionCHeader.setText("C");
            } else if (correct_ans.equalsIgnoreCase("D")) {
                optionDHeader.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.round_bg_green));
                optionDHeader.setText("D");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the URL for the given slot, loads it with Picasso and makes the view tappable for a
     * full preview; an empty URL hides the view. A type outside 1 to 6 reuses whatever URL the
     * previous call left in currentImageUrl.
     */
    public void loadOptionImage(final ImageView imageView, int type, Question question) {
        switch (type) {
            case 1:
                currentImageUrl = question.getCity();
                break;
            case 2:
                currentImageUrl = question.getCountry();
                break;
            case 3:
                currentImageUrl = question.getSchool();
                break;
            case 4:
                currentImageUrl = question.getSection();
                break;
            case 5:
                currentImageUrl = question.getLastName();
                break;
            case 6:
                currentImageUrl = question.getTestId();
                break;
        }

        // The view keeps its own URL in the tag because currentImageUrl is overwritten by the next
        // loadOptionImage call long before any tap.
        imageView.setTag(currentImageUrl);
        if (!currentImageUrl.equalsIgnoreCase("")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ImagePreviewDialog(getActivity(), (String) imageView.getTag()).show();
                }
            });
            Picasso.with(getActivity())
                    .load(currentImageUrl)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user id and test id from preferences as POST parameters; the test id defaults to
     * "1" and is trimmed. The progress dialog shown here is dismissed in parseSolutions or
     * onErrorResponse.
     */
    public void fetchSolutions() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("institute_user_id", PrefsHelper.get("institute_user_id", ""));
        params.put("test_id", PrefsHelper.get("test_id", "1").trim());
        Log.e(TAG, "getSolution: URL >> " + "https://school.example/api/test_solution" + " ||| Param >> " + params);

        UiUtils.showProgress(getActivity(), "get data...");
        // method 1 is a POST request
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                "https://school.example/api/test_solution", params, this,
                this);

        // 20 second timeout, zero retries and a backoff multiplier of 1.0, so a slow server
        // produces one error and the request is not resent.
        req.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0f));
        MyApplication.getInstance().addToRequestQueue(req, "SolutionList");
    }

    @Override
    public void onErrorResponse(VolleyError arg) {
        // Any network or server error closes the progress dialog, pops this fragment and shows a
        // not-available message.
        UiUtils.handleVolleyError(arg, getActivity());
        UiUtils.dismissProgress();
        getFragmentManager().popBackStack();
        Toast.makeText(getActivity(), getString(R.string.solutionNotAvailable), Toast.LENGTH_SHORT).show();
    }

    public void parseSolutions(JSONObject response) {
        UiUtils.dismissProgress();
        Log.e(TAG, "onResponse: resposne >> " + response);
        // Only status 1 counts as success; a null response or any other status closes the screen
        // the same way as a network error.
        if (response != null && response.optInt("status") == 1) {
            // A non-empty test_file starts the PDF download or opens the saved copy before the
            // questions are parsed, and parsing still runs afterwards, so the question list is
            // built beneath the viewer.
            if (response.has("test_file")) {
                testPaperUrl = response.optString("test_file");
                if (!testPaperUrl.isEmpty()) {
                    downloadAndOpenPaper();
                }
            }
            // The list is rebuilt from scratch, and sections with no que array or an empty one add
            // nothing. Each question copies its section's name and id, so sections of 3 and 2
            // questions give 5 entries in section order.
            questions = new ArrayList<Question>();
            JSONArray sectionArray = response.optJSONArray("info");
            if (sectionArray != null && sectionArray.length() > 0) {
                for (int i = 0; i < sectionArray.length(); i++) {
                    JSONArray array = sectionArray.optJSONObject(i).optJSONArray("que");
                    if (array != null && array.length() > 0) {
                        for (int j = 0; j < array.length(); j++) {
                            Question question = new Question();
                            question.setTestDate(sectionArray.optJSONObject(i).optString("section"));
                            // The section id is read with optInt, so a missing or non-numeric id
                            // becomes 0.
                            question.setPhotoUrl(sectionArray.optJSONObject(i).optInt("section_id"));
                            question.setUserId(array.optJSONObject(j).optString("question_id"));
                            question.setUserEmail(array.optJSONObject(j).optString("question_bank_id"));
                            question.setFirstName(array.optJSONObject(j).optString("question"));
                            question.setLastName(array.optJSONObject(j).optString("question_image"));
                            question.setPhone(array.optJSONObject(j).optString("question_language"));
                            question.setAddress(array.optJSONObject(j).optString("option_A"));
                            question.setCity(array.optJSONObject(j).optString("A_img"));
                            question.setState(array.optJSONObject(j).optString("option_B"));
                            question.setCountry(array.optJSONObject(j).optString("B_img"));
                            question.setZipCode(array.optJSONObject(j).optString("option_C"));
                            question.setSchool(array.optJSONObject(j).optString("C_img"));
                            question.setClassName(array.optJSONObject(j).optString("option_D"));
                            question.setSection(array.optJSONObject(j).optString("D_img"));
                            question.setRollNumber(array.optJSONObject(j).optString("mark"));
                            question.setTestStatus(array.optJSONObject(j).optString("ans_description"));
                            question.setGender(array.optJSONObject(j).optString("correct_ans"));
                            question.setTestName(array.optJSONObject(j).optString("user_ans"));
                            question.setTestId(array.optJSONObject(j).optString("solution_img"));
                            questions.add(question);
                        }
                    }
                }
            }


            try {
                // An empty list leaves the question views as they were inflated, and currentIndex
                // is left at its current value.
                if (questions.size() > 0) {
                    showQuestion(questions.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            getFragmentManager().popBackStack();
            Toast.makeText(getActivity(), getString(R.string.solutionNotAvailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the getPhone field, which parseSolutions fills from question_language. A non-numeric,
     * empty or null value raises NumberFormatException and gives 0, which loadFormattedText turns
     * into a page with no custom font.
     */
    private int languageOf(Question question) {
        try {
            return Integer.parseInt(question.getPhone());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Wraps the text in an HTML page and loads it with the asset folder as base URL. The third
     * argument is the language code from languageOf: codes 1 to 10 each embed a font file from the
     * app's assets, with 4 and 10 giving the same one, and any other code, including 0, gives a
     * bare page.
     */
    public void loadFormattedText(WebView mWebView, String text, int length) {
        // Whitespace-only text counts as empty and hides the WebView; a null text throws here,
        // which showQuestion's catch absorbs.
        if (!text.trim().equalsIgnoreCase("")) {
            mWebView.setVisibility(View.VISIBLE);
            String type;
            switch (length) {
                case 1:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: GopikaTwo;"
                            + "src: url(\"file:///android_asset/GopikaTwo.TTF\")}"
                            + "body {font-family: GopikaTwo;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 2:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: Shruti;"
                            + "src: url(\"file:///android_asset/Shruti.ttf\")}"
                            + "body {font-family: Shruti;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 3:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: EKLG-13B;"
                            + "src: url(\"file:///android_asset/EKLG-13B.OTF\")}"
                            + "body {font-family: EKLG-13B;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 4:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: kap_gujarati;"
                            + "src: url(\"file:///android_asset/kap_gujarati.ttf\")}"
                            + "body {font-family: kap_gujarati;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 5:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: ARPAN_H1;"
                            + "src: url(\"file:///android_asset/ARPAN_H1.TTF\")}"
                            + "body {font-family: ARPAN_H1;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 6:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: ARPAN_2;"
                            + "src: url(\"file:///android_asset/ARPAN_2.TTF\")}"
                            + "body {font-family: ARPAN_2;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 7:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: EduTech-Normal;"
                            + "src: url(\"file:///android_asset/EduTech-Normal.ttf\")}"
                            + "body {font-family: EduTech-Normal;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 8:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: TeraFont-Akash;"
                            + "src: url(\"file:///android_asset/TeraFont-Akash.ttf\")}"
                            + "body {font-family: TeraFont-Akash;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 9:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: TRILO1;"
                            + "src: url(\"file:///android_asset/TRILO1.TTF\")}"
                            + "body {font-family: TRILO1;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                case 10:
                    type = "<html><head><style type=\"text/css\">"
                            + "@font-face {font-family: kap_gujarati;"
                            + "src: url(\"file:///android_asset/kap_gujarati.ttf\")}"
                            + "body {font-family: kap_gujarati;font-size: medium;text-align: justify;}"
                            + "</style></head><body>";
                    break;
                default:
                    type = "<html><head></head><body>";
                    break;
            }

            // The text is inserted without escaping, so HTML markup in a question or option
            // renders as markup.
            String finaltext = type + text + "</body></html>";
            if (!text.trim().equalsIgnoreCase(""))
                mWebView.loadDataWithBaseURL("file:///android_asset/", "" + finaltext, "text/html",
                        "utf-8", null);
        } else {
            mWebView.setVisibility(View.GONE);
        }

    }

    /**
     * Download file and open pdf viewer fragment
     */
    private void downloadAndOpenPaper() {
        // Saves the paper in the quiz folder under the URL's last path segment; a URL ending in
        // /paper12.pdf gives paper12.pdf. A file already on disk opens at once with no download.
        String quizPath = CommonUtil.getQuizPath(context);

        File directory = new File(quizPath);
        // mkdir creates only the last folder level when it is missing.
        if (!directory.exists())
            directory.mkdir();

        File file = new File(directory,
                testPaperUrl.substring(testPaperUrl.lastIndexOf('/') + 1,
                        testPaperUrl.length()));
        if (!file.exists()) {
            // The current time truncated to int is passed as the download's id, and the callback
            // runs when the download ends.
            NotificationHelper.downloadFile((int) System.currentTimeMillis(), testPaperUrl, file.getAbsolutePath(), new NotificationHelper.DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    // Both callbacks dismiss the progress dialog and report by toast; success
                    // opens the viewer with the file path and the purpose "quiz".
                    UiUtils.dismissProgress();
                    Toast.makeText(context, "Quiz is downloaded", Toast.LENGTH_SHORT).show();

                    Log.i(TAG, "onSuccess: file >> " + file.getAbsolutePath());
                    Bundle bundle = new Bundle();
                    bundle .putString("filePath", file.getAbsolutePath());
                    bundle.putString("purpose", "quiz");
                    PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
                    pdfViewerFragment.setArguments(bundle);
                    showFragment(pdfViewerFragment);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    UiUtils.dismissProgress();
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            });
        } else {
            // The same viewer arguments as the download path, built here for a file that is
            // already saved.
            Bundle bundle = new Bundle();
            bundle .putString("filePath", file.getAbsolutePath());
            bundle.putString("purpose", "quiz");
            PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
            pdfViewerFragment.setArguments(bundle);
            showFragment(pdfViewerFragment);
        }

    }
}
